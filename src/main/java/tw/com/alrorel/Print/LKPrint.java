package tw.com.alrorel.Print;

/**
 * 印表機控制常數
 */
public interface LKPrint extends ESCPOSConst {
}
