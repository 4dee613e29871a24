package master.piggy.com.dailymaster;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mainscreen extends AppCompatActivity implements AsyncTaskCompleteListener {

    ListView listView;
    ArrayAdapter<GetDataAdapter> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainscreen);
        listView = findViewById(R.id.listView);
        adapter = new ArrayAdapter<GetDataAdapter>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getName());
                ((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).getsortdesc());
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.getItem(position).geturl())));
            }
        });
        findViewById(R.id.ButtonPost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mainscreen.this, PostSubmit.class));
            }
        });

        Map<String, String> map = new HashMap<>();
        map.put(App.URL, App.URL1);
        new HttpRequester(this, map, 2, false);
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        try {
            JSONArray posts = new JSONArray(response);
            adapter.clear();
            for (int i = 0; i < posts.length(); i++) {
                JSONObject post = posts.getJSONObject(i);
                GetDataAdapter item = new GetDataAdapter(post.getString("name"), post.getString("sortdesc"),
                        post.getString("logndesc"), post.getString("url"), post.getString("posteddatetime"));
                item.setId(post.getInt("id"));
                adapter.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError() {

    }
}
