/*
 * Placement and ordering constants for the pos and order parameters of ad list requests.
 */
package solrano.sjdq.ads;

public interface AdKey
{
	public int AD_POSITION_LIST = 0;
	public int AD_POSITION_POP = 1;
	public int ORDER_TOP = 1;
	public int ORDER_HOT = 2;
}
