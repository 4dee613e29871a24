/*
 * Callbacks for a finished request: the body with its service code, or a failure.
 */
package master.piggy.com.dailymaster;

public interface AsyncTaskCompleteListener {
    public void onTaskCompleted(String response,int serviceCode);
    public void onError();
}
