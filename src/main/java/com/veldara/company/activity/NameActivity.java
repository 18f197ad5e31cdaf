/*
 * Collects a surname, gender, birth time, calendar type, birth place, a true-solar-time flag and
 * up to six optional character labels, then validates them and passes them as string extras to
 * NamePreviewActivity. onCreate wires the views and the time picker, loads city data on a worker
 * thread and posts to handler1 so the place picker is built on the main thread, and starts an
 * asynchronous request whose reply fills mCharacterLabelBean. When no token is stored, the start
 * and record actions save a loginTag and show a login dialog. A login broadcast later reads that
 * tag to resume the same action. The label dialog and the click handler share count and
 * mSelectCharacterLabel.
 */
package com.veldara.company.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.veldara.company.R;
import com.veldara.company.adapter.CharacterLabelAdapter;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.CharacterLabelBean;
import com.veldara.company.bean.CityJsonBean;
import com.veldara.company.fragment.LoginDialogFragment;
import com.veldara.company.listener.OnItemClickLitener;
import com.veldara.company.util.CityLevelsListDate;

import com.veldara.company.util.SpUtil;
import com.veldara.company.view.MyDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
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

public class NameActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvNameMan;
    private TextView mTvNameWoman;
    private EditText mEtNameName;
    private TextView mTvNameTime;
    private TextView mTvNameCalendar;
    private TextView mTvNamePlace;
    private TextView mTvNameZtys;
    private TextView mTvNameCharacter;
    private ImageView mIvNameIcon;
    private TimePickerView pvCustomTime;
    private OptionsPickerView pvOptions;
    private RecyclerView mCharacterLabelRecyclerview;
    /**
     * Sent to the preview screen as the string "1" or "2" and switched only by the gender buttons
     * in onClick.
     */
    private int isNameManOrWoman = 1;//1男  2女
    /**
     * Flipped between 1 and 2 by the popup in showGregorianCalendarPopupWindow and sent as a
     * string extra.
     */
    private int isNameCalendar = 1;//1阳历 2是农历
    private PopupWindow popupWindow;
    /**
     * Holder for the city parser and its three result lists, written once by the loader thread in
     * onCreate and read by showHyPickerView after handler1 fires.
     */
    private CityLevelsListDate levelsListDate;
    private ArrayList<ArrayList<ArrayList<String>>> arrayLists1;
    private ArrayList<ArrayList<String>> arrayLists;
    private ArrayList<CityJsonBean> jsonBeans;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there;
     * that is why the worker thread in onCreate signals it rather than building the picker itself.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Builds pvOptions only after the city lists exist; until then pvOptions stays
                // null and the place field ignores taps.
                showHyPickerView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Toggled by the ztys field in onClick and sent as "1" or "0".
     */
    private int isNameTrueSolarTime = 0;//1有真太阳时 0没有
    private TextView mTvNameCompanyName;
    private TextView mTvNameNameMeasurement;
    private TextView mTvNameRecord;
    private TextView mTvNameUseragree;
    /**
     * Toggled by the agreement icon; toQi refuses to continue while it is 0.
     */
    private int isAgree = 1;//1表示默认勾选协议 0没有默认勾选
    private TextView mTvNameMasterName;
    private TextView mTvNameCompanyNameMeasurement;
    /**
     * Stays null until the label request succeeds with code 200; onClick treats null as "fetch
     * again" instead of opening the dialog.
     */
    private CharacterLabelBean mCharacterLabelBean;
    private CharacterLabelAdapter mCharacterLabelAdapter;
    private MyDialog mDialogCharacterLabel = null;
    /**
     * Number of labels currently chosen in the dialog, kept equal to the size of
     * mSelectCharacterLabel and capped at 6 by the item click handler.
     */
    private int count = 0;
    /**
     * Created in onCreate and reused across dialog openings, so a confirmed selection survives
     * until a fresh open or Cancel clears it.
     */
    private List<String> mSelectCharacterLabel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry even though the surname EditText could take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_name);
        initView();
        // The time picker is built up front because it needs no loaded data, unlike the place
        // picker.
        initCustomTimePicker();
        //读取本地城市数据，完成后初始化地址选择器
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // File parsing runs off the main thread; the three lists are the first, second
                    // and third levels that setPicker later pairs by index.
                    levelsListDate = new CityLevelsListDate(NameActivity.this);
                    jsonBeans = levelsListDate.initJsonData("citys_data.json");
                    arrayLists = levelsListDate.initJsonData1("citys_data.json");
                    arrayLists1 = levelsListDate.initJsonData2("citys_data.json");
                    // Posted only after all three lists are assigned; if any parse throws, no
                    // message is sent and the place picker is never built.
                    handler1.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // The request is asynchronous, so mSelectCharacterLabel is created on the next line long
        // before any label dialog can open.
        getCharacterLabel();
        mSelectCharacterLabel = new ArrayList<>();
        //注册广播
        IntentFilter filter = new IntentFilter("app.broadcast.loginSuccess");
        // Not exported, so only broadcasts sent from inside this app reach the receiver; it is
        // unregistered in onDestroy.
        ContextCompat.registerReceiver(this, broadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 获取标签列表
     */
    private void getCharacterLabel() {
        // The endpoint takes a POST, so an empty JSON body is sent with the stored token as a
        // Bearer header.
        final String json = "";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),json);
        Request request = new Request.Builder()
                .url("https://goodname.example/getCharacterTagsList")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + (SpUtil.getInstance().getString("token")))
                .post(requestBody)
                .build();


        // A fresh client is built for each call, and newBuilder gives it 10-second connect, read
        // and write timeouts.
        final OkHttpClient client = new OkHttpClient();
        OkHttpClient newClient = client.newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // enqueue runs the callbacks on an OkHttp worker thread, so UI work and the bean
        // assignment below are posted with runOnUiThread.
        newClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure only a log line is written; the bean stays null and the
                // next tap on the character field retries.
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseBody = response.body().string();
                Log.e("onResponse,{}", "起名--获取所有标签的接口：" + responseBody);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    // The code is compared as text, so both a numeric 200 and the string "200"
                    // match; unparseable JSON leaves code null and neither branch runs.
                    code = jsonObject.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Assigned on the UI thread so onClick, which also runs there, sees
                            // either null or the complete bean.
                            mCharacterLabelBean = new Gson().fromJson(responseBody, CharacterLabelBean.class);
                        }
                    });
                } else if ("1004".equals(code)) {
                    //登录失效，请重新登录
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The reply can arrive after the activity is gone; showing a fragment
                            // then would fail, so the toast and dialog are skipped.
                            if (isDestroyed()) {
                                return;
                            }
                            Toast.makeText(NameActivity.this, "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
                            LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
                            loginDialogFragment.show(getSupportFragmentManager(), "view");
                        }
                    });
                }
            }
        });


    }

    /**
     * Every clickable view shares this activity as its listener, and onClick tells them apart by
     * view id.
     */
    private void initView() {
        ImageView back = findViewById(R.id.iv_name_back);
        mTvNameMan = (TextView) findViewById(R.id.tv_name_man);
        mTvNameWoman = (TextView) findViewById(R.id.tv_name_woman);
        mEtNameName = (EditText) findViewById(R.id.et_name_name);
        mTvNameTime = (TextView) findViewById(R.id.tv_name_time);
        mTvNameCalendar = (TextView) findViewById(R.id.tv_name_calendar);
        mTvNamePlace = (TextView) findViewById(R.id.tv_name_place);
        mTvNameZtys = (TextView) findViewById(R.id.tv_name_ztys);
        mTvNameCharacter = (TextView) findViewById(R.id.tv_name_character);
        TextView mTvNameConfirm = (TextView) findViewById(R.id.tv_name_confirm);
        mIvNameIcon = (ImageView) findViewById(R.id.iv_name_icon);
        mTvNameUseragree = (TextView) findViewById(R.id.tv_name_useragree);
        mTvNameCompanyName = (TextView) findViewById(R.id.tv_name_company_name);
        mTvNameCompanyNameMeasurement = (TextView) findViewById(R.id.tv_name_company_name_measurement);
        mTvNameMasterName = (TextView) findViewById(R.id.tv_name_master_name);
        mTvNameNameMeasurement = (TextView) findViewById(R.id.tv_name_name_measurement);
        mTvNameRecord = (TextView) findViewById(R.id.tv_name_record);
        back.setOnClickListener(this);
        mTvNameMan.setOnClickListener(this);
        mTvNameWoman.setOnClickListener(this);
        mTvNameTime.setOnClickListener(this);
        mTvNameCalendar.setOnClickListener(this);
        mTvNamePlace.setOnClickListener(this);
        mTvNameZtys.setOnClickListener(this);
        mTvNameCharacter.setOnClickListener(this);
        mTvNameConfirm.setOnClickListener(this);
        mIvNameIcon.setOnClickListener(this);
        mTvNameUseragree.setOnClickListener(this);
        mTvNameCompanyName.setOnClickListener(this);
        mTvNameCompanyNameMeasurement.setOnClickListener(this);
        mTvNameMasterName.setOnClickListener(this);
        mTvNameNameMeasurement.setOnClickListener(this);
        mTvNameRecord.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_name_master_name://大师起名
                startActivity(new Intent(NameActivity.this, MasterCompanyNameActivity.class));
                break;
            case R.id.tv_name_company_name://公司起名
                startActivity(new Intent(NameActivity.this, CompanyNameActivity.class));
                break;
            case R.id.tv_name_company_name_measurement://公司起名测名
                startActivity(new Intent(NameActivity.this, CompanyMeasurementActivity.class));
                break;
            case R.id.tv_name_name_measurement://测名
                startActivity(new Intent(NameActivity.this, MeasurementActivity.class));
                break;
            case R.id.tv_name_record://起名记录
                // Without a token, loginTag "0" marks the record screen so broadcastReceiver can
                // open it once login succeeds.
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    SpUtil.getInstance().putString("loginTag", "0");
                    LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
                    loginDialogFragment.show(getSupportFragmentManager(), "view");
                } else {
                    startActivity(new Intent(NameActivity.this, NameRecordActivity.class));
                }
                break;
            case R.id.iv_name_back: //返回
                finish();
                break;
            case R.id.tv_name_man://起名选择男
                // Selection is shown by swapping the top drawables of both buttons, so exactly one
                // of them looks selected.
                mTvNameMan.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_name_man_selected), null, null);
                mTvNameWoman.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_name_woman_unselect), null, null);
                isNameManOrWoman = 1;
                break;
            case R.id.tv_name_woman://起名选择女
                mTvNameMan.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_name_man_unselect), null, null);
                mTvNameWoman.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_name_woman_selected), null, null);
                isNameManOrWoman = 2;
                break;
            case R.id.tv_name_time://出生时间
                // The null check guards against onClick running before initCustomTimePicker has
                // built the picker.
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            case R.id.tv_name_calendar://公历弹窗
                showGregorianCalendarPopupWindow();
                break;
            case R.id.tv_name_place://出生地点
                // pvOptions is null until the city data has loaded and handler1 has run, so taps
                // before then do nothing.
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.tv_name_ztys://真太阳时
                if (isNameTrueSolarTime == 0) {
                    mTvNameZtys.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_main_selected), null, null, null);
                    isNameTrueSolarTime = 1;
                } else {
                    mTvNameZtys.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_main_unselect), null, null, null);
                    isNameTrueSolarTime = 0;
                }
                break;
            case R.id.tv_name_character://期望性格标签
                // A null bean means the last request failed, got another code, or has not replied
                // yet; the label list is requested again and no dialog opens on this tap.
                if (mCharacterLabelBean == null) {//标签还没取到（如登录失效）时重新获取
                    getCharacterLabel();
                } else if (mTvNameCharacter.getText().toString().equals("请选择期望性格（选填）")) {
                    showCharacterLabelDialog(1);
                } else {
                    showCharacterLabelDialog(2);
                }
                break;
            case R.id.tv_name_confirm://起名
                toQi();
                break;
            case R.id.iv_name_icon://是否勾选用户协议
                if (isAgree == 0) {
                    mIvNameIcon.setImageResource(R.mipmap.icon_company_name_agree);
                    isAgree = 1;
                } else {
                    mIvNameIcon.setImageResource(R.mipmap.icon_company_name_undisagree);
                    isAgree = 0;
                }
                break;
            case R.id.tv_name_useragree://用户协议
                Intent intent = new Intent(NameActivity.this, WebviewActivity.class);
                intent.putExtra("webviewTitle", "用户协议");
                intent.putExtra("webviewUrl", "http://xh.example/goodCompanyNameProtocal.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 起名
     */
    private void toQi() {
        // Checks run in a fixed order and stop at the first failure, so only one toast appears per
        // tap.
        if (TextUtils.isEmpty(mEtNameName.getText().toString())) {
            Toast.makeText(NameActivity.this, "请先填写姓氏", Toast.LENGTH_SHORT).show();
        } else if (mEtNameName.getText().toString().trim().length() > 2) {
            Toast.makeText(NameActivity.this, "请填写正确姓氏", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mTvNameTime.getText().toString())) {
            Toast.makeText(NameActivity.this, "请选择出生时间", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mTvNamePlace.getText().toString())) {
            Toast.makeText(NameActivity.this, "请选择出生地点", Toast.LENGTH_SHORT).show();
        } else if (isAgree == 0) {
            Toast.makeText(NameActivity.this, "请勾选用户协议", Toast.LENGTH_SHORT).show();
        } else {
            // Validation happens before the login check, so after login the receiver can call toQi
            // again and go straight to the preview.
            if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                SpUtil.getInstance().putString("loginTag", "4");//4代表点击的起名
                LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
                loginDialogFragment.show(getSupportFragmentManager(), "view");
            } else {
                Intent intent = new Intent(this, NamePreviewActivity.class);
                intent.putExtra("nameSurname", mEtNameName.getText().toString());//姓氏
                // Each int flag is turned into a string with + "", so the receiver gets extras
                // such as "1", not ints.
                intent.putExtra("nameMaonOrWoman", isNameManOrWoman + "");//性别 1：男 2：女
                intent.putExtra("nameTimeOfBirth", mTvNameTime.getText().toString());//出生时间
                intent.putExtra("nameGregorianCalendar", isNameCalendar + "");//是否阳历 1：是 2：不是
                intent.putExtra("namePlaceOfBirth", mTvNamePlace.getText().toString());//出生地
                intent.putExtra("nameTrueSolarTime", isNameTrueSolarTime + "");//是否真太阳时1：是 0：不是
                // The placeholder text is itself non-empty, so it must be excluded by name;
                // otherwise it would be sent as a chosen character.
                if (!TextUtils.isEmpty(mTvNameCharacter.getText().toString().trim())
                        && !mTvNameCharacter.getText().toString().equals("请选择期望性格（选填）")) {
                    intent.putExtra("nameExpectancyCharacter", mTvNameCharacter.getText().toString());//期望性格
                } else {
                    intent.putExtra("nameExpectancyCharacter", "");//期望性格
                }
                startActivity(intent);
            }
        }
    }

    /**
     * 显示性格标签弹窗
     */
    private void showCharacterLabelDialog(final int isSelectCharacterFirst) {
        // Mode 1 discards picks from an earlier opening that was closed without confirming, so the
        // counter starts at 0.
        if (isSelectCharacterFirst == 1) {//没有确定过的标签时，上次未确定的选择不保留
            count = 0;
            mSelectCharacterLabel.clear();
        }
        //加载dialog的布局
        View view = View.inflate(this, R.layout.dialog_character_label, null);
        // The dialog object is created once and reused; the inflated view is replaced on each call
        // through setContentView.
        if (mDialogCharacterLabel == null) {
            mDialogCharacterLabel = new MyDialog(this, 0, 0, view, R.style.dialog);
        }
        final TextView tv_character_label_number = (TextView) view.findViewById(R.id.tv_character_label_number);
        TextView tv_character_label_confirm = (TextView) view.findViewById(R.id.tv_character_label_confirm);
        TextView tvCancle = view.findViewById(R.id.tvCancle);
        mCharacterLabelRecyclerview = (RecyclerView) view.findViewById(R.id.character_label_recyclerview);
        tv_character_label_number.setText("(已选择" + count + "/6个)");
        mCharacterLabelRecyclerview.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        // The adapter is rebuilt each time and receives both the mode and the shared selection
        // list.
        mCharacterLabelAdapter = new CharacterLabelAdapter(this, mCharacterLabelBean, isSelectCharacterFirst, mSelectCharacterLabel);
        mCharacterLabelRecyclerview.setAdapter(mCharacterLabelAdapter);
        mCharacterLabelAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, CharacterLabelBean characterLabelBean) {
                // isSelected is the adapter's per-position flag and decides whether this tap
                // selects or deselects the label.
                if (!mCharacterLabelAdapter.isSelected.get(position)) {
                    //多选，每次只能选择6个标签
                    if (count >= 6) {
                        Toast.makeText(NameActivity.this, "最多只能选择6个标签", Toast.LENGTH_SHORT).show();
                    } else {
                        mCharacterLabelAdapter.isSelected.put(position, true);
                        mCharacterLabelAdapter.notifyItemChanged(position);
                        count++;
                        mSelectCharacterLabel.add(characterLabelBean.getData().get(position).toString());
                    }
                } else {
                    mCharacterLabelAdapter.isSelected.put(position, false);
                    mCharacterLabelAdapter.notifyItemChanged(position);
                    count--;
                    // Removal is by string value, so the first entry equal to this label's text is
                    // removed.
                    mSelectCharacterLabel.remove(characterLabelBean.getData().get(position).toString());
                }
                tv_character_label_number.setText("(已选择" + count + "/6个)");
            }
        });
        tv_character_label_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming with nothing chosen puts the placeholder back, which makes the next
                // opening a fresh mode-1 dialog.
                if (count == 0) {
                    mDialogCharacterLabel.dismiss();
                    mTvNameCharacter.setText("请选择期望性格（选填）");
                } else {
                    mDialogCharacterLabel.dismiss();
                    // Joined with commas, so picks "a" and "b" become "a,b"; this text is later
                    // sent as nameExpectancyCharacter.
                    mTvNameCharacter.setText(TextUtils.join(",", mSelectCharacterLabel));
                }
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel wipes the counter, the shared list and the field text, so nothing from
                // this dialog reaches the preview.
                count = 0;
                mSelectCharacterLabel.clear();
                mTvNameCharacter.setText("请选择期望性格（选填）");
                mDialogCharacterLabel.dismiss();
            }
        });
        mDialogCharacterLabel.setContentView(view);
        // Outside touches do not close the dialog, so only the confirm and cancel buttons end the
        // selection.
        mDialogCharacterLabel.setCanceledOnTouchOutside(false);
        Window window = mDialogCharacterLabel.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is set to the full screen width in pixels; for a 1080-pixel-wide screen,
        // lp.width becomes 1080.
        lp.width = (int) (dm.widthPixels * 1.0);
        window.setAttributes(lp);
        mDialogCharacterLabel.show();
    }

    //地址选择器
    private void showHyPickerView() {
        //条件选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                try {
                    //三级
                    mTvNamePlace.setTextColor(Color.parseColor("#000000"));
                    // The picker reports three indexes into the province, city and district
                    // levels, and the place text joins their names with no separator.
                    mTvNamePlace.setText(jsonBeans.get(options1).getREGION_NAME() + jsonBeans.get(options1).getCity().get(options2).getREGION_NAME() + jsonBeans.get(options1).getCity()
                            .get(options2).getRes().get(options3).getREGION_NAME());
                } catch (Exception e) {
                    //二级
                    mTvNamePlace.setTextColor(Color.parseColor("#000000"));
                    // Reached when the third-level lookup throws, for example when a city's
                    // district list is empty and get(options3) is out of range; only the province
                    // and city names are shown.
                    mTvNamePlace.setText(jsonBeans.get(options1).getREGION_NAME() + jsonBeans.get(options1).getCity().get(options2).getREGION_NAME());
                }
            }
        }).build();
        // The three lists must stay index-aligned, since the picker uses the first index to choose
        // the second level and both to choose the third.
        pvOptions.setPicker(jsonBeans, arrayLists, arrayLists1);
    }

    /**
     * 公历
     */
    private void showGregorianCalendarPopupWindow() {
        //加载popupwindow布局
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new popup is inflated on every tap, so its label always matches the current
        // isNameCalendar.
        View view = inflater.inflate(R.layout.popupwindow_gregorian_calendar, null, false);
        //创建popupwindow
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_popupwindow_gregorian_calendar = view.findViewById(R.id.tv_popupwindow_gregorian_calendar);
        // The popup offers the other calendar: in state 1 it reads lunar, and tapping it flips the
        // state to 2 and copies that label into the field.
        if (isNameCalendar == 1) {
            tv_popupwindow_gregorian_calendar.setText("农历");
        } else {
            tv_popupwindow_gregorian_calendar.setText("公历");
        }
        tv_popupwindow_gregorian_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNameCalendar == 1) {
                    isNameCalendar = 2;
                } else {
                    isNameCalendar = 1;
                }
                // The label is copied before dismissing, so after the flip the field names the
                // calendar now selected.
                mTvNameCalendar.setText(tv_popupwindow_gregorian_calendar.getText().toString());
                popupWindow.dismiss();
            }
        });
        //设置点击弹窗外部时，自动隐藏
        popupWindow.setOutsideTouchable(true);
        //设置弹窗可点击
        popupWindow.setTouchable(true);
        //设置空背景，外部点击隐藏才生效
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored directly below the calendar field; the focusable flag passed to the constructor
        // lets it take the outside tap that closes it.
        popupWindow.showAsDropDown(mTvNameCalendar);
    }

    /**
     * Registered in onCreate, this receiver resumes the action that asked for login, using the
     * loginTag saved beforehand.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("1".equals(intent.getExtras().getString("loginSuccess"))) { // 登录成功后继续登录前的操作
                Log.e("MineActivity", "登录成功");
                // Tag "4" reruns toQi, which revalidates the form and, now that a token is stored,
                // opens the preview; tag "0" opens the record screen, and any other tag does
                // nothing.
                if (SpUtil.getInstance().getString("loginTag").equals("4")) {
                    toQi();
                } else if (SpUtil.getInstance().getString("loginTag").equals("0")) {
                    startActivity(new Intent(NameActivity.this, NameRecordActivity.class));
                }
            } else {
                Log.e("MineActivity", "广播接收失败");
            }
        }
    };

    /**
     * 初始化时间选择器
     */
    private void initCustomTimePicker() {
        // Used as the picker's initial value, so the wheels open at the current date and time.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so set(1900, 1, 23) is 23 February 1900 and set(2067, 2,
        // 28) is 28 March 2067; these bound the selectable range.
        startDate.set(1900, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2067, 2, 28);
        //时间选择器
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date is shown as text, and this text is what toQi checks and sends as
                // nameTimeOfBirth.
                mTvNameTime.setText(getTime(date));
                mTvNameTime.setTextColor(Color.parseColor("#000000"));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();


    }

    /**
     * Formats with the default locale and time zone; a picked date of 1 May 2000 at 08:30 becomes
     * "2000-05-01 08:30".
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.e("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the reused label dialog keeps its window from staying attached after the
        // activity is destroyed.
        if (mDialogCharacterLabel != null) {
            mDialogCharacterLabel.dismiss();
        }
        // Pairs with the registration in onCreate so no callback reaches a destroyed activity.
        unregisterReceiver(broadcastReceiver);
    }
}
