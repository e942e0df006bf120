package MiroRio;

/**
 * NOME means no active connection; NET_UNKNOW means an unmapped mobile type.
 */
public enum NetworkType {
	/** 未知网络 */
	NET_UNKNOW,
	/** 4G网络 */
	NET_4G,
	/** 3G网络 */
	NET_3G,
	/** 2G网络 */
	NET_2G,
	/** Wi-Fi网络 */
	WIFI,
	/** 未连接网络 */
	NOME,
	/** eth网络 */
	ETHERNET;

}
