/*
 * Sends one HTTP request on a background thread and reports the outcome to an
 * AsyncTaskCompleteListener on the main thread. The constructor stores its settings and starts the
 * task at once if App.isNetworkAvailable finds a connected network; otherwise it calls onError
 * immediately. The request address comes from the map entry under App.URL, and the remaining
 * entries become a key=value string. That string is sent as the POST body or appended to the
 * address for GET. A 200 reply goes to onTaskCompleted with the service code; any other status,
 * exception or null body leads to onError.
 */
package master.piggy.com.dailymaster;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpRequester {
    Context context;
    private AsyncTaskCompleteListener asyncTaskCompleteListener;
    private int serviceCode;
    private Map<String, String> map;
    private HttpURLConnection conn;
    private boolean isPost;
    HttpUrlConnectionAsyncTask httpUrlConnectionAsyncTask;

    /**
     * Casts the context to the listener, so the context must implement AsyncTaskCompleteListener
     * or a ClassCastException is thrown here.
     */
    public HttpRequester(Context context, Map<String ,String> map, int serviceCode, boolean isPost){
        this(context, map, serviceCode, isPost, (AsyncTaskCompleteListener) context);
    }

    public HttpRequester(Context context, Map<String ,String> map, int serviceCode, boolean isPost, AsyncTaskCompleteListener asyncTaskCompleteListener){
        this.context=context;
        this.map=map;
        this.serviceCode = serviceCode;
        this.isPost = isPost;
        this.asyncTaskCompleteListener = asyncTaskCompleteListener;
        // Construction also starts the request. There is no separate execute call, and each
        // instance sends exactly one request or reports one immediate error.
        if(App.isNetworkAvailable(context)){

            // The thread-pool executor lets several requests run in parallel instead of waiting in
            // AsyncTask's serial queue.
            httpUrlConnectionAsyncTask = (HttpUrlConnectionAsyncTask) new HttpUrlConnectionAsyncTask()
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{map.get(App.URL)});
        }else{
            if(asyncTaskCompleteListener !=null){
                asyncTaskCompleteListener.onError();
            }
        }
    }

    private class HttpUrlConnectionAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            try {
                // This removes the address entry from the caller's own map. The address itself
                // already arrived as params[0], so only the real parameters are left.
                map.remove(App.URL);
                if(isPost){
                    URL url=new URL(params[0]);
                    String postParameters = createQueryStringForParameters(map);
                    Log.e("HTTP","Requested url ----->"+url+"?"+postParameters);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    // The declared length is the byte count in the default charset, which is the
                    // same encoding the PrintWriter below uses, so the two agree.
                    conn.setFixedLengthStreamingMode(postParameters.getBytes().length);
                    conn.setRequestProperty("Connection", "close");
                    // Closing the writer finishes the body. getResponseCode below then completes
                    // the exchange.
                    PrintWriter out = new PrintWriter(conn.getOutputStream());
                    out.print(postParameters);
                    out.close();
                }else{

                    String postParameters = createQueryStringForParameters(map);
                    URL url=new URL(params[0]+postParameters);
                    Log.e("HTTP","Requested URL >> "+url.toString());
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);
                    conn.setDoOutput(false);
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Connection", "close");
                    conn.connect();

                }

                int statusCode = conn.getResponseCode();
                Log.e("HTTP","statusCode::"+statusCode);
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    // Only 200 returns a body. Any other status falls through to return null,
                    // which onPostExecute turns into onError.
                    return getContent(conn.getInputStream());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * readLine drops line breaks, so a reply of "a" then "b" on two lines becomes "ab".
         */
        private String getContent(InputStream is) throws IOException{
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();

            String data;
            while ((data = br.readLine()) != null) {
                sb.append(data);
            }
            data = sb.toString();
            is.close();
            br.close();
            return data;
        }

        @Override
        protected void onPostExecute(String response) {
            Log.e("HTTP", "response ---->"+response);
            if(response !=null){
                if(asyncTaskCompleteListener !=null)

                    asyncTaskCompleteListener.onTaskCompleted(response, serviceCode);
            }
            else{
                if(asyncTaskCompleteListener !=null)
                    asyncTaskCompleteListener.onError();
            }
        }
    }

    /**
     * A null map gives an empty string. The first-parameter flag keeps a "&" from leading, so
     * {a=1, b=2} becomes "a=1&b=2" in map iteration order, with values inserted exactly as given.
     */
    public String createQueryStringForParameters(Map<String, String> parameters) {
        StringBuilder parametersAsQueryString = new StringBuilder();
        if (parameters != null) {
            boolean firstParameter = true;

            for (String parameterName : parameters.keySet()) {
                if (!firstParameter) {
                    parametersAsQueryString.append(PARAMETER_DELIMITER);
                }

                try {
                    parametersAsQueryString.append(parameterName)
                            .append(PARAMETER_EQUALS_CHAR)
                            .append(parameters.get(parameterName));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                firstParameter = false;
            }
        }
        return parametersAsQueryString.toString();
    }

    private static final char PARAMETER_DELIMITER = '&';
    private static final char PARAMETER_EQUALS_CHAR = '=';

}
