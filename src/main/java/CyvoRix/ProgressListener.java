/*
 * Callback that receives a byte count through update.
 */
package CyvoRix;

public interface ProgressListener {
	
	public void update(int bytes);
	
}
