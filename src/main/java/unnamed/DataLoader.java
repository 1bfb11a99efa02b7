/*
 * Fetches one JSON content document over HTTP with Volley and turns its four optional arrays of
 * categories into a CategoryData for the callback. The document URL is read from a JVM system
 * property on each load, and the singleton creates its request queue on the first load and then
 * reuses it. A missing URL, a network error or a malformed document is only logged, and the
 * callback is not called in those cases.
 */
package unnamed;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NoCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Loads the content document (categories with their videos) from the URL in the system property
 * "vidcash.content.url" and hands it to a DataCallback. Thumbnail and video URLs in the document
 * may be relative to the document's own URL.
 */
public class DataLoader {
    public static final String URL_PROPERTY = "vidcash.content.url";
    private static DataLoader instance;
    private RequestQueue requestQueue;

    /**
     * Created lazily; synchronized so concurrent first calls share one instance.
     */
    public static synchronized DataLoader getInstance() {
        if (instance == null) {
            instance = new DataLoader();
        }
        return instance;
    }

    public void load(final DataCallback callback) {
        final String url = System.getProperty(URL_PROPERTY);
        // With no property set, nothing is requested and the callback never runs.
        if (url == null) {
            Log.e("DataLoader", "No content URL: set " + URL_PROPERTY);
            return;
        }
        if (requestQueue == null) {
            // NoCache keeps no responses, so each load fetches the document again; the queue is
            // started once and kept.
            requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        // Volley delivers both listeners on the main thread, so the callback runs there.
        requestQueue.add(new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        CategoryData data;
                        try {
                            // A bad entry in any of the four lists drops the whole document, not
                            // just that entry.
                            data = new CategoryData(parseCategories(response.optJSONArray("categories"), url),
                                    parseCategories(response.optJSONArray("trending"), url),
                                    parseCategories(response.optJSONArray("featured"), url),
                                    parseCategories(response.optJSONArray("recent"), url));
                        } catch (JSONException | MalformedURLException e) {
                            Log.e("DataLoader", "Bad content document " + url, e);
                            return;
                        }
                        callback.onCategoriesLoaded(data);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("DataLoader", "Could not load " + url, error);
                    }
                }));
    }

    private static ArrayList<CategoryItem> parseCategories(JSONArray array, String baseUrl)
            throws JSONException, MalformedURLException {
        ArrayList<CategoryItem> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        // Relative thumb and video paths resolve against the document URL: a document at
        // .../data/content.json with thumb img/1.jpg gives .../data/img/1.jpg, while absolute URLs
        // pass through unchanged.
        URL base = new URL(baseUrl);
        for (int i = 0; i < array.length(); i++) {
            JSONObject category = array.getJSONObject(i);
            CategoryItem item = new CategoryItem();
            // A category must have a name and may omit videos; each video needs id, title, thumb
            // and video, and a missing views reads as 0.
            item.setName(category.getString("name"));
            JSONArray videos = category.optJSONArray("videos");
            for (int j = 0; videos != null && j < videos.length(); j++) {
                JSONObject video = videos.getJSONObject(j);
                item.getVideos().add(new VideoItem(video.getInt("id"), video.getString("title"),
                        video.optInt("views"), new URL(base, video.getString("thumb")).toString(),
                        new URL(base, video.getString("video")).toString()));
            }
            list.add(item);
        }
        return list;
    }
}
