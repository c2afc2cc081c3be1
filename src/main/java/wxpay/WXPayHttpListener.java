/*
 * Turns a successful string response into a flat map from XML tag names to their text, leaving out
 * the root "xml" tag, and hands it to the subclass's doWork. A parse error, an exception thrown
 * inside doWork, or a failed request each end in a "请求失败" toast. The reply must be a single level
 * of elements under the root.
 */
package wxpay;

import android.content.Context;
import android.util.Log;
import android.util.Xml;
import android.widget.Toast;

import com.yolanda.nohttp.rest.Response;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import nohttp.HttpListener;

import org.xmlpull.v1.XmlPullParser;

public abstract class WXPayHttpListener implements HttpListener<String> {

    private Context context;

    public WXPayHttpListener(Context context) {
        this.context = context;
    }


    @Override
    public void onSucceed(int what, Response<String> response) {
        Log.i("onSucceed", "请求成功：\n" + response.get());
        try {
            Map<String, String> xml = new HashMap<String, String>();
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(new StringReader(response.get()));
            int event = pullParser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String nodeName = pullParser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // nextText reads an element's text and moves to its end tag, so an element
                        // that holds child elements makes it throw and the failure toast is shown.
                        if (!"xml".equals(nodeName)) {
                            // A tag that appears twice keeps only its last value.
                            xml.put(nodeName, pullParser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                event = pullParser.next();
            }
            // Called inside the try, so an exception from the subclass also shows the failure
            // toast.
            doWork(xml);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
        }
    }

    public abstract void doWork(Map<String, String> map);

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        Log.i("onFailed", "请求失败：\n" + exception.getMessage());
        Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
    }


}
