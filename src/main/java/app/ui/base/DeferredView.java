package app.ui.base;

import analytics.HitEvent;
import ui.UiThread;
import view.BaseView;

/**
 * 延迟加载view
 * 父类的 {@link #update(HitEvent, boolean)} 会被 post 到 {@link UiThread} 上延后执行。
 * 子类需要的初始化在 {@link #init()} 里重写即可。
 */
public class DeferredView extends BaseView
{
	public static final String TAG = DeferredView.class.getSimpleName();

	public DeferredView(Builder builder) {
		super(builder);
		UiThread.attach(root);
		// Runs during construction, before subclass field initializers, so overrides must not rely
		// on subclass fields.
		init();
	}

	/**
	 * 初始化，在构造时调用，子类可重写
	 */
	public void init(){
	}

	@Override
	public void update(final HitEvent event, final boolean isDetail) {
		// The base update runs later, so it has not applied when this returns.
		UiThread.post(new Runnable() {
			@Override
			public void run() {
				DeferredView.super.update(event, isDetail);
			}
		});
	}
}
