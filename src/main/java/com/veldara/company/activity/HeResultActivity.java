/*
 * Shows the result of a company-name check for the record whose id arrives in the "subsId" intent
 * extra. onCreate shows a loading dialog and calls searchById, which posts the id as JSON with the
 * stored token. On a "200" code, the response's data fields fill zihao, industry, city and result.
 * result is parsed into bean, or a low-rated placeholder is built when it is empty, and only then
 * does initView bind the header and the list of similar names. The dialog is closed at once on
 * failure or on any other code, and 3000 ms after the views are bound on success.
 */
package com.veldara.company.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veldara.company.R;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.AddHeBean;
import com.veldara.company.bean.HeResult2;
import com.veldara.company.util.SSLSocketClient;
import com.veldara.company.util.SpUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This listener is registered only on the ll2 row; the back and master icons use their own
 * anonymous listeners.
 */
public class HeResultActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rvHe;
    /**
     * The same object as this, kept so the anonymous callbacks and the adapter can pass a Context
     * without writing HeResultActivity.this.
     */
    HeResultActivity activity;
    private ImageView ivBack;
    private TextView tvCount;
    private ImageView ivMaster;

    private String subsId;
    private TextView tvName;
    /**
     * The parsed check result that initView and the adapter read. It stays null until a "200"
     * response arrives, so nothing may bind views before that.
     */
    HeResult2 bean;

    private TextView tvPercent,tvPercent2;
    private LinearLayout ll1;
    private LinearLayout ll2;
    /**
     * 字号：
     */
    private TextView tvZiHao;
    /**
     * 行业：
     */
    private TextView tvHang;
    /**
     * These four fields are copied from the response's data in the success branch. zihao, industry
     * and city are shown and later forwarded by onClick, while result holds the nested JSON text
     * of the check.
     */
    private String zihao;
    private String industry;
    private String city;
    private String result;
    /**
     * The loading dialog for the whole request. It is built not cancelable, so only the code in
     * the callbacks can close it.
     */
    private AlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_he);
        View view = View.inflate(activity, R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT).setView(view)
                .setCancelable(false)
                .create();
        // The dialog is shown before the request starts, so the screen stays covered until a
        // callback dismisses it.
        mDialog.show();
        // This is null if the launching Intent omitted the extra; the value is sent without any
        // check.
        subsId = getIntent().getStringExtra("subsId");
        searchById();
    }

    private void searchById() {

        // Gson turns this one-entry map into a JSON object with a single subsId key, which becomes
        // the POST body.
        Map<String, String> map = new HashMap<String, String>(2);
        Gson gson = new Gson();
        map.put("subsId", subsId);

        String paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);

        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json;charset=utf-8"), paramStr);

        // 准备请求对象
        Request request = new Request.Builder()
                .url("https://api.example/api/getNuclearNameBysubsId")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();

        //初始化客户端
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS).build();
        // enqueue runs the call off the main thread, and its callbacks also arrive on a background
        // thread, so every view change below goes through runOnUiThread.
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the screen keeps its unbound layout, and only the dialog is
                // removed.
                Log.e("onFailure", String.valueOf(e.getMessage()));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so the text is kept in a final local that the UI
                // runnable parses again.
                final String string = response.body().string();
                Log.e("onResponse,{}", "通过subsid查找：" + string);
                JSONObject jsonObject2 = null;
                //解析服务器返回的结果
                String code = null;
                // A malformed body or a missing key is only printed. code then stays null, and the
                // else branch below just closes the dialog.
                try {
                    jsonObject2 = new JSONObject(string);
                    code = jsonObject2.get("code").toString();
                    String message = jsonObject2.get("message").toString();
                    String data = jsonObject2.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Writing the literal first makes a null code compare as false instead of
                // throwing.
                if ("200".equals(code)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The whole response is parsed a second time, into AddHeBean, to read
                            // its typed data fields.
                            AddHeBean bean = new Gson().fromJson(string, AddHeBean.class);

                            result = bean.data.nuclearNameResult;
                            city = bean.data.companyLocation;
                            industry = bean.data.companyLine;
                            zihao = bean.data.companyName;
                            // result is a JSON string nested inside data and is parsed on its own
                            // into HeResult2.
                            if (!TextUtils.isEmpty(result)) {
                                HeResultActivity.this.bean = new Gson().fromJson(result, HeResult2.class);
                            } else {
                                HeResultActivity.this.bean = new HeResult2();
                                HeResultActivity.this.bean.passRate = 1;
                                HeResultActivity.this.bean.count = 0;
                                HeResultActivity.this.bean.fullName = bean.data.companyLocation + bean.data.companyName + bean.data.companyLine;
                                HeResultActivity.this.bean.similarity = new ArrayList<>();
                            }

                            // initView runs only here, after bean is set, because it reads
                            // bean.count, bean.fullName and bean.similarity directly.
                            initView();
                            // This Handler is created on the main thread inside the runnable, so
                            // the dismiss also runs there, 3000 ms after the views are bound.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mDialog.dismiss();
                                    Log.e("CompanyNamingActivity", "两秒钟过后的操作");
                                }
                            }, 3000);
                        }

                    });
                } else {
                    // Any code other than "200" leaves the views unbound and only closes the
                    // dialog.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Looks up the views, fills the header from bean, zihao and industry, and attaches an inline
     * adapter over bean.similarity. It is called once, from the success branch of searchById.
     */
    private void initView() {
        rvHe = findViewById(R.id.rvHe);
        ivBack = findViewById(R.id.ivBack);
        tvCount = findViewById(R.id.tvCount);
        tvCount.setText("(" + bean.count + "条)");

        ivMaster = findViewById(R.id.ivMaster);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The vertical layout manager must be set here, because getLayoutManager() is called on it
        // a few lines below.
        rvHe.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        tvName = findViewById(R.id.tvName);
        rvHe = findViewById(R.id.rvHe);
        tvPercent = findViewById(R.id.tvPercent);
        tvPercent2 = findViewById(R.id.tvPercent2);
        tvZiHao = (TextView) findViewById(R.id.tvZiHao);
        tvHang = (TextView) findViewById(R.id.tvHang);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll2.setOnClickListener(this);
        rvHe.getLayoutManager()
                .setAutoMeasureEnabled(false);

        tvName.setText(bean.fullName);

        String percent = "";

        // passRate 1 maps to 低, 2 to 中 and 3 to 高. Any other value leaves percent as an empty
        // string.
        if (bean.passRate == 1) {
           percent= "低";
        } else if (bean.passRate == 2) {
            percent= "中";
        } else if (bean.passRate == 3) {
            percent= "高";
        }
        ivMaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MasterCompanyNameActivity.class);
                startActivity(intent);
            }
        });
        // Only the background image of tvPercent changes, and the word itself is never set as
        // text. An empty percent falls into the last branch and gets the low image, the same as 低.
        if (percent.equals("高")) {
            tvPercent.setBackground(getResources().getDrawable(R.mipmap.high));
        } else if (percent.equals("中")) {
            tvPercent.setBackground(getResources().getDrawable(R.mipmap.mid));
        } else {
            tvPercent.setBackground(getResources().getDrawable(R.mipmap.low));
        }
        tvZiHao.setText("字号：" + zihao);
        tvHang.setText("行业：" + industry);
        rvHe.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_heresult, parent, false);
                return new HeResultActivity.MyViewHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                HeResultActivity.MyViewHolder myViewHolder = (HeResultActivity.MyViewHolder) holder;

                // Rows read bean.similarity by position, so the list must not be null; the
                // placeholder path supplies an empty one for that reason.
                myViewHolder.tvName.setText(bean.similarity.get(position).fullName);

                // "#.0" keeps one decimal for display, while "#" gives a whole number for the
                // colour test. Both use DecimalFormat's default half-even rounding.
                DecimalFormat dfs1 = new DecimalFormat("#.0");
                DecimalFormat dfs = new DecimalFormat("#");

                // For example, a similarityRate of 0.625 times 100 is 62.5, shown as "相似度62.5%". A
                // value under 1 percent loses its leading zero, so 0.004 is shown as ".4".
                myViewHolder.tvRelative.setText("相似度" + dfs1.format(BigDecimal.valueOf(Double.valueOf(bean.similarity.get(position).similarityRate)).multiply(BigDecimal.valueOf(100))) + "%");

                // The whole-number form decides the style. 0.625 becomes 62, which is above 50, so
                // the row gets the pink style. 0.505 becomes 50.5, which half-even rounds to 50;
                // that is not above 50, so the row gets the green style.
                if (Integer.parseInt("" + dfs.format(BigDecimal.valueOf(Double.valueOf(bean.similarity.get(position).similarityRate)).multiply(BigDecimal.valueOf(100)))) > 50) {
                    myViewHolder.tvRelative.setTextColor(Color.parseColor("#FF1212"));
                    myViewHolder.tvRelative.setBackground(getResources().getDrawable(R.drawable.pinkback));
                } else {
                    myViewHolder.tvRelative.setTextColor(Color.parseColor("#00C691"));
                    myViewHolder.tvRelative.setBackground(getResources().getDrawable(R.drawable.greenback));
                }

                // jiance is placed inside the 【】 brackets exactly as received.
                myViewHolder.tvBelone.setText("属于【" + bean.similarity.get(position).jiance + "】");
                myViewHolder.tvDesc2.setText("综合相似度：" + dfs1.format(BigDecimal.valueOf(Double.valueOf(bean.similarity.get(position).similarityRate)).multiply(BigDecimal.valueOf(100))) + "%");

                // analysis is parsed as HTML, so its tags render as formatting instead of showing
                // as literal text.
                myViewHolder.tvDesc.setText(Html.fromHtml(bean.similarity.get(position).analysis));
            }

            @Override
            public int getItemCount() {
                // The row count follows the similarity list, which is 0 for the placeholder
                // result.
                return bean.similarity.size();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // ll2 gets this listener only in initView, so city, industry and zihao are already filled
        // from the response when this runs.
        if (v.getId() == R.id.ll2) {
            Intent intent = new Intent(activity, CompanyMeasurementActivity.class);
            intent.putExtra("city", city);
            intent.putExtra("industry", industry);
            intent.putExtra("zihao", zihao);
            startActivity(intent);
        }
    }

    /**
     * Holds the five text views of one item_heresult row. They are looked up once per inflated row
     * and reused on every bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * 公司名
         */
        TextView tvName;
        /**
         * 属于【...】
         */
        TextView tvBelone;
        /**
         * 相似度
         */
        TextView tvRelative;
        /**
         * 综合相似度
         */
        TextView tvDesc2;
        /**
         * Receives the HTML-rendered analysis text.
         */
        TextView tvDesc;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvBelone = itemView.findViewById(R.id.tvBelone);
            tvRelative = itemView.findViewById(R.id.tvRelative);
            tvDesc2 = itemView.findViewById(R.id.tvDesc2);
            tvDesc = itemView.findViewById(R.id.tvDesc);
            tvName = itemView.findViewById(R.id.tvName);

        }
    }
}
