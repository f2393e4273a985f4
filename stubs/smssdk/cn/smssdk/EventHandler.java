// Stand-in for SMSSDK (com.mob.sdk:SMSSDK, not served here). See README.
package cn.smssdk;

/**
 * Receives SMSSDK's answers, on a background thread.
 */
public class EventHandler {

	public void afterEvent(int event, int result, Object data) {
	}
}
