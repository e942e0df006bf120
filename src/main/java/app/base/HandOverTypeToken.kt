package app.base

import app.model.OnlineHandOver
import com.google.gson.reflect.TypeToken

/**
 * Its type is the parse target type used in HandOverCallBack.
 */
class HandOverTypeToken : TypeToken<OnlineHandOver>()
