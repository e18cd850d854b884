/*
 * Runs the screen for recording a coal deduction against one weighed transport. The form is filled
 * from an ItemsBean passed in the intent, or from an RFID tag whose id is looked up on the server.
 * The deduction type and unload area come from server lists cached in fields. A photo goes through
 * permission check, camera, upload and then local scaling. Saving validates the form and hands it
 * to DeductPresenter, whose callbacks may write the record to the local database through
 * saveItemBean and then close the screen. transportId is shared state: while it is empty, both
 * saving and taking a photo are refused.
 */
package com.android.bossien.gdtql;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.android.bossien.gdtql.app.App;
import com.android.bossien.gdtql.dao.ItemsBeanDao;
import com.android.bossien.gdtql.net.ApiException;
import com.android.bossien.gdtql.net.HttpMethods;
import com.android.bossien.gdtql.net.model.AreasModel;
import com.android.bossien.gdtql.net.model.BuyFuelTransportListModel;
import com.android.bossien.gdtql.net.model.ItemsBean;
import com.android.bossien.gdtql.net.model.KouDunContainerModel;
import com.android.bossien.gdtql.net.model.KouDunReqModel;
import com.android.bossien.gdtql.net.model.KouDunTypeModel;
import com.android.bossien.gdtql.net.model.SearchByCardIdReqModel;
import com.android.bossien.gdtql.net.model.UploadResModel;
import com.android.bossien.gdtql.presenter.DeductPresenter;
import com.android.bossien.gdtql.presenter.UploadFilePresenter;
import com.android.bossien.gdtql.tools.ClickEventUtils;
import com.android.bossien.gdtql.tools.ImageFactory;
import com.android.bossien.gdtql.tools.ToastUtil;
import com.android.bossien.gdtql.widget.ProgressHUD;
import com.bumptech.glide.Glide;
import com.talrovik.rfidservice.sdk.ModuleController;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Implements both presenter callback interfaces, so DeductPresenter and UploadFilePresenter report
 * their results back to this activity instance.
 */
public class MainActivity extends AppCompatActivity implements DeductPresenter.ResponseData, UploadFilePresenter.ResponseData {

    @BindView(R.id.card_no_et)
    EditText cardNoEt;

    public String TAG = MainActivity.class.getSimpleName();
    @BindView(R.id.car_no)
    TextView carNo;
    @BindView(R.id.kuangdian)
    TextView kuangDian;
    @BindView(R.id.fkn_tv)
    TextView fknTv;
    @BindView(R.id.gross_weight)
    TextView grossWeight;
    @BindView(R.id.photo_iv)
    ImageView photoIv;
    @BindView(R.id.koudun_type_et)
    EditText koudun_type_et;
    @BindView(R.id.deduct_rock)
    EditText deductRock;
    @BindView(R.id.remark)
    EditText remark;
    @BindView(R.id.addr_et)
    EditText addr_et;
    @BindView(R.id.big_photo_img)
    ImageView big_photo_img;
    @BindView(R.id.scan_btn)
    Button scanBtn;

    /**
     * Request code that lets onActivityResult tell the camera result apart from the 333
     * transport-picker result.
     */
    private static final int REQUEST_CAMERA = 9991;

    /**
     * Photo file from the latest camera launch. While it is non-null, a thumbnail tap decodes this
     * local file instead of loading netImgPath; clean, a failed upload or a cancelled camera set
     * it back to null.
     */
    private File file;
    /**
     * Id of the loaded transport; save_btn and useCamera both refuse to proceed while it is empty.
     */
    private String transportId;
    /**
     * Attachment id, taken from the passed record or from a successful upload; saveItemBean writes
     * it back into the cached record.
     */
    private String mFjId;
    /**
     * Random object id. deduct sends it when tIsKd is false, and uploadImg regenerates it and uses
     * it as the photo's object id, so the deduction and the latest photo share one id.
     */
    private String mObjectID;
    /**
     * Server image URL for the current photo; an empty string means there is none, and a thumbnail
     * tap then does nothing unless a local file exists.
     */
    private String netImgPath = "";
    /**
     * Created with the activity on the main thread, so mRunnable and every view update it posts
     * run on that thread.
     */
    private Handler mUIHandler = new Handler();
    private ModuleController moduleController;
    /**
     * Snapshot of the controller's tag list; each entry is a map that mRunnable reads under the
     * key "epcTid".
     */
    private List<HashMap<String, String>> mTagList = new ArrayList<>();
    /**
     * Selected deduction type; save_btn only insists on it when a deduction weight has been typed.
     */
    private String koudunType = "";
    /**
     * Unload areas fetched once and cached; an index chosen in the area dialog maps straight into
     * this list.
     */
    private List<AreasModel> areasModelList = new ArrayList<>();
    /**
     * Unload area value that is sent and saved. The area dialog stores the area's value here while
     * the field shows its code, and save is refused while it is empty.
     */
    private String addrType;
    /**
     * Deduction types fetched once and cached for the type dialog.
     */
    private List<KouDunTypeModel> kouDunTypeModels = new ArrayList<>();
    /**
     * Record received by initData; saveItemBean updates and stores this same instance.
     */
    private ItemsBean mItemsBean;
    /**
     * Intent flag "Save"; only when it is true does saveItemBean write anything to the local
     * database.
     */
    private boolean tSave;
    /**
     * Intent flag "isKd": it selects updateDeduct over deduct, and transportId over mObjectID as
     * the upload object id.
     */
    private boolean tIsKd;
    private ProgressHUD mProgressHUD;
    /**
     * Time the tag scan began; mRunnable gives up once 10 seconds have passed since then.
     */
    private long mStartTime = 0;

    @OnEditorAction({R.id.card_no_et, R.id.deduct_rock})
    public boolean onAction(TextView view, int actionId, KeyEvent event) {
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after the keyboard is hidden.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideKeyBoard();
        }
        return false;
    }

    /**
     * Does nothing when no view has focus or the focused view has no window token, so calling it
     * when the keyboard is already gone is harmless.
     */
    public void hideKeyBoard() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //判断是否为开启状态
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                //隐藏软键盘
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Views must be bound before clean and initData touch them. clean runs before initData so
        // it cannot wipe the values initData fills in.
        ButterKnife.bind(this);
        mObjectID = UUID.randomUUID().toString();
        //接收过磅信息
        Intent intent = getIntent();
        ItemsBean itemsBean = intent.getParcelableExtra("chooseModel");
        tSave = intent.getBooleanExtra("Save", false);
        tIsKd = intent.getBooleanExtra("isKd", false);
        clean();
        if (itemsBean != null) {
            initData(itemsBean);
        }
    }

    /**
     * 初始化页面数据
     */
    private void initData(ItemsBean itemsBean) {
        // Fills the header texts and form from the record. The image URL is the server_url string
        // followed by the attachment path and the record's attachment id, so an id of 42 ends in
        // "GetById?Id=42".
        mItemsBean = itemsBean;
        transportId = itemsBean.getId();
        carNo.setText("车号：" + itemsBean.getCarNumber());
        kuangDian.setText("矿点：" + itemsBean.getMineName());
        fknTv.setText("煤种：" + itemsBean.getFuelkindName());
        grossWeight.setText("毛重(吨)：" + itemsBean.getGrossWeight());
        mFjId = itemsBean.getFjId();
        netImgPath = getString(R.string.server_url) + "api/services/rbac/Attachment/GetById?Id=" + itemsBean.getFjId();
        koudunType = itemsBean.getDeductType();
        koudun_type_et.setText(koudunType);
        // Here the field and addrType both get the same stored area, unlike the area dialog, which
        // shows a code but stores a value.
        addr_et.setText(itemsBean.getUnloadArea());
        addrType = itemsBean.getUnloadArea();
        // A zero weight leaves the field empty, and deduct turns an empty field back into 0.0.
        if (itemsBean.getDeductWeight() != 0.0)
            deductRock.setText(itemsBean.getDeductWeight() + "");
        if (!TextUtils.isEmpty(itemsBean.getRemark()))
            remark.setText(itemsBean.getRemark());
        Glide.with(this).load(netImgPath).into(photoIv);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //点击事件
    @OnClick({R.id.save_btn, R.id.photo_iv, R.id.clean_btn, R.id.search_btn, R.id.big_photo_img,
            R.id.photo_btn, R.id.koudun_type_et, R.id.addr_et, R.id.scan_btn})
    public void onViewClicked(View view) {
        // Taps that the click utility judges too quick are dropped before any action runs.
        if (!ClickEventUtils.isFastClick())
            return;

        switch (view.getId()) {
            //清除重填
            case R.id.clean_btn:
                clean();
                break;
            //选择扣吨类型
            case R.id.koudun_type_et:
                getKouDuns();
                break;
            //卸煤点
            case R.id.addr_et:
                getAreas();
                break;
            //照片放大
            case R.id.big_photo_img:
                // Dropping the drawable as the overlay hides keeps the enlarged bitmap from
                // staying referenced.
                big_photo_img.setVisibility(View.GONE);
                big_photo_img.setImageDrawable(null);
                break;
            //返回
            case R.id.search_btn:
                finish();
                break;
            //保存 上传正确 上传失败  保存时都要保存到本地
            case R.id.save_btn:
                if (TextUtils.isEmpty(transportId)) {
                    ToastUtil.showToast(this, "请先扫描或检索");
                    return;
                }
                String rock = deductRock.getText().toString();
                // A weight without a type is refused, for example "2.5" with nothing selected. An
                // empty weight may be saved without a type and is sent as 0.0.
                if (!TextUtils.isEmpty(rock) && TextUtils.isEmpty(koudunType)) {
                    ToastUtil.showToast(this, "请选择扣吨类型");
                    return;
                }
                if (TextUtils.isEmpty(addrType)) {
                    ToastUtil.showToast(this, "请选择卸煤点");
                    return;
                }
                deduct(TextUtils.isEmpty(rock) ? 0.0 : Double.valueOf(rock));
                break;
            //照相功能
            case R.id.photo_btn:
                applyWritePermission();
                break;
            case R.id.photo_iv:
                // Enlarging only happens when the thumbnail shows something; the local photo is
                // preferred over the server image.
                if (photoIv.getDrawable() != null) {
                    if (file != null) {
                        big_photo_img.setVisibility(View.VISIBLE);
                        big_photo_img.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
                    } else {
                        if (!TextUtils.isEmpty(netImgPath)) {
                            Glide.with(this).load(netImgPath).into(big_photo_img);
                            big_photo_img.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case R.id.scan_btn:
                startConnectAction();
                break;
        }
    }

    /**
     * 提交扣吨信息
     */
    private void deduct(double rock) {
        String remarkStr = remark.getText().toString();
        if (TextUtils.isEmpty(remarkStr))
            remarkStr = "";
        // With tIsKd set, the existing deduction is updated, keyed by transportId; otherwise a new
        // one is created under mObjectID. Either way the result arrives in onDeductSucceed or
        // onDeductFail.
        if (tIsKd) {
            DeductPresenter.updateDeduct(transportId, "", koudunType, rock, remarkStr, addrType, this, this);
        } else {
            DeductPresenter.deduct(mObjectID, transportId, koudunType, rock, remarkStr, addrType, this, this);
        }
    }

    /**
     * 清除所有信息  设置为默认图片
     */
    private void clean() {
        // Leaves transportId, the chosen type and area, and the header texts untouched, so a save
        // after clearing still targets the same transport.
        deductRock.setText("");
        remark.setText("");
        photoIv.setImageBitmap(null);
        file = null;
        netImgPath = "";
    }

    /**
     * 获取照片
     */
    private void useCamera() {
        if (TextUtils.isEmpty(transportId)) {
            ToastUtil.showToast(this, "没有车辆信息");
            return;
        }
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = df.format(date);
        // The file is assigned before the camera starts because onActivityResult, uploadImg and
        // handlePic all read it afterwards. Its name is the current time to the second.
        file = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/photo/" + time + ".jpg");  //通过时间字符串对其进行命名
        file.getParentFile().mkdirs();// 创建文件所在目录文件夹
        // android7.0 需要Fileprovider支持
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.android.bossien.gdtql.fileprovider", file)); //添加Uri格式
        else
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(file));// 转化Uri
        intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加读取权限
        startActivityForResult(intentFromCapture, REQUEST_CAMERA);
    }

    /**
     * android6.0 动态获取权限
     */
    public void applyWritePermission() {
        // Asks for storage and camera together under request code 1, which
        // onRequestPermissionsResult checks for.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /*检测是否有写的权限*/
            int checkStoragePermission = ContextCompat.checkSelfPermission(this, permissions[0]);
            int checkCameraPermission = ContextCompat.checkSelfPermission(this, permissions[1]);
            if (checkStoragePermission != PackageManager.PERMISSION_GRANTED || checkCameraPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, 1);
            } else {
                // 有权限了，去放肆吧。
                useCamera();
            }
        } else {
            // 有权限了，去放肆吧。
            useCamera();
        }
    }

    /**
     * android6.0 动态获取权限 结果回调
     * grantResults 权限申请结果的集合 数组大小对应申请的数量，0 拥有权限，-1 未授权
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera opens only when both results are present and granted; an empty result array,
        // as from an interrupted request, shows the toast instead.
        if (requestCode == 1 && grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            useCamera();
        } else {
            ToastUtil.showToast(this, "需要相机和存储权限");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result fills the form from a BuyFuelTransportListModel after clearing it. This
        // path sets neither mItemsBean, mFjId, koudunType nor addrType.
        if (requestCode == 333 && resultCode == Activity.RESULT_OK) {
            BuyFuelTransportListModel itemsBean = data.getParcelableExtra("chooseModel");
            clean();
            transportId = itemsBean.getId();
            carNo.setText("车号：" + itemsBean.getCarNumber());
            kuangDian.setText("矿点：" + itemsBean.getMineName());
            fknTv.setText("煤种：" + itemsBean.getFuelKindName());
            grossWeight.setText("毛重(吨)：" + itemsBean.getGrossWeight());
            netImgPath = itemsBean.getImgUrl();
            Glide.with(this).load(netImgPath).into(photoIv);
            remark.setText(itemsBean.getRemark());
        } else if(requestCode == 333 && resultCode == Activity.RESULT_CANCELED){
            // A cancelled picker clears the form but keeps transportId.
            clean();
        } else if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {  //相机返回的结果
            // The photo has been written to the file chosen in useCamera, so the upload can read
            // it directly.
            uploadImg();
        } else if (requestCode == REQUEST_CAMERA) {
            // No photo was taken, so a thumbnail tap falls back to the server image.
            file = null;
        }
    }


    /**
     * 压缩图片
     */
    private void handlePic() {
        // Runs only after a successful upload. Any bitmap wider than 200 pixels is scaled to 200
        // wide, keeping its aspect ratio; a copy goes into the cache directory under the same file
        // name and is shown as the thumbnail.
        ImageFactory iF = new ImageFactory();
        Bitmap bm = iF.getBitmap(file.getAbsolutePath());
        //定义压缩的距离
        if (bm.getWidth() > 200) {
            try {
                Matrix matrix = new Matrix();
                //定义预转换成的图片的宽度和高度
                float newWidth = 200f;
                // The same factor is used on both axes, so 1600×1200 gives 0.125 and a 200×150
                // result. A photo 200 pixels wide or narrower leaves the thumbnail unchanged and
                // only reaches the broadcast below.
                float scaleWidth = newWidth / bm.getWidth();
                String spath = this.getCacheDir().getPath() + "/" + file.getName();
                matrix.setScale(scaleWidth, scaleWidth);
                Bitmap bm0 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                iF.compressAndGenImage(bm0, spath, 128);
                photoIv.setImageBitmap(bm0);
                ToastUtil.showToast(this, "已存入相册");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The broadcast points at the original full-size file, not at the scaled cache copy.
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
    }

    /**
     * 上传图片到服务器
     */
    private void uploadImg() {
        // Each upload gets a fresh mObjectID, so a later deduct sends the id this photo was filed
        // under.
        mObjectID = UUID.randomUUID().toString();
        Map<String, RequestBody> params = new HashMap<>();
        if (tIsKd)
            params.put("objectId", toRequestBody(transportId));
        else
            params.put("objectId", toRequestBody(mObjectID));
        params.put("serverName", toRequestBody("Inside"));
        // The photo itself goes up as the file part; the earlier parts carry plain text.
        params.put("file\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        UploadFilePresenter.uploadFile(params, this, this);
    }

    /**
     * Wraps a string as a plain-text multipart value.
     */
    private RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * 保存数据到 数据库  是否联网成功
     */
    private void saveItemBean(boolean isUpload) {
        // Reads the current field values, so callers must run it before clean empties them.
        // insertOrReplace overwrites any stored row with the same key, and an empty weight is
        // stored as 0.00.
        if (tSave) {
            mItemsBean.setFjId(mFjId);
            mItemsBean.setRemark(remark.getText().toString());
            if (TextUtils.isEmpty(deductRock.getText().toString()))
                mItemsBean.setDeductWeight(0.00);
            else
                mItemsBean.setDeductWeight(Double.parseDouble(deductRock.getText().toString()));
            // The type is read from its text field, which both initData and the pick dialog fill.
            // The area keeps the value that deduct() sends, not the name the field shows.
            mItemsBean.setDeductType(koudun_type_et.getText().toString());
            mItemsBean.setUnloadArea(addrType);
            mItemsBean.setCurTime(System.currentTimeMillis());
            // false marks the record as cached locally without a successful server save.
            mItemsBean.setIsUpload(isUpload);
            App.getInstance().getDaoSession().getItemsBeanDao().insertOrReplace(mItemsBean);
        }
    }

    @Override
    public void onDeductSucceed(String message) {
        // An empty message counts as success; any other message is treated as a failure and the
        // record is cached with isUpload false. Both branches close the screen.
        if (TextUtils.isEmpty(message)) {
            ToastUtil.showToast(this, "保存成功");
            // Saving comes before clean because saveItemBean reads the weight and remark fields
            // that clean empties.
            saveItemBean(true);
            clean();
        } else {
            ToastUtil.showToast(this, "保存失败，已缓存本地");
            saveItemBean(false);
        }
        finish();
    }

    @Override
    public void onDeductFail() {
        ToastUtil.showToast(this, "保存失败，已缓存本地");
        saveItemBean(false);
        finish();
    }

    @Override
    public void onGetFileSucceed(UploadResModel uploadResModel) {
        ToastUtil.showToast(this, "上传图片成功");
        // The new attachment id replaces the old one, so the next saveItemBean stores it;
        // handlePic then shrinks and shows the local photo.
        mFjId = uploadResModel.getId();
        netImgPath = getString(R.string.server_url) + "api/services/rbac/Attachment/GetById?Id=" + uploadResModel.getId();
        handlePic();
    }

    @Override
    public void onGetFileFail() {
        // Clearing the file makes a later thumbnail tap fall back to the server image.
        file = null;
        ToastUtil.showToast(this, "上传图片失败");
    }


    /**
     * Polls the controller's tag list on the main thread every 50 ms. The first tag found stops
     * the scan and is looked up; with none, it retries until 10 s after mStartTime, roughly 200
     * polls.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mTagList.clear();
            mTagList.addAll(moduleController.tagList);
            System.out.println("=======>" + mTagList);

            if (mTagList.size() > 0) {
                if (mProgressHUD != null) {
                    mProgressHUD.dismiss();
                }
                // Stopping before the lookup removes every pending post, including extra ones
                // queued by onInventoryTag, so the lookup runs once.
                stopTagInventory();

                String epcTid = mTagList.get(0).get("epcTid");
                System.out.println("epcTid======>" + epcTid);
                getInfoAction(epcTid);
            } else
                {
                    System.out.println("======>4");
                    if (System.currentTimeMillis() - mStartTime >= 10 * 1000) {
                        stopTagInventory();
                        if (mProgressHUD != null) {
                            mProgressHUD.dismiss();
                        }
                        ToastUtil.showToast(MainActivity.this, "未扫描到相关信息");
                    } else {
                        mUIHandler.postDelayed(mRunnable, 50);
                    }
                }
        }
    };

    private void startConnectAction() {
        // The connecting dialog is dismissed by either onConnect or onError. Each scan tap passes
        // a new listener to the controller.
        mProgressHUD = ProgressHUD.show(this, "连接中", false, null);
        moduleController = ModuleController.getInstance(this, new ModuleController.DataListener() {
            @Override
            public void onServiceStarted() {
                super.onServiceStarted();
            }

            @Override
            public void onError() {
                super.onError();
                if (mProgressHUD != null) {
                    mProgressHUD.dismiss();
                }
                ToastUtil.showToast(MainActivity.this, "模块不存在");
            }

            @Override
            public void onConnect(final boolean connectState) {
                super.onConnect(connectState);
                if (mProgressHUD != null) {
                    mProgressHUD.dismiss();
                }
                if (connectState) {
                    ToastUtil.showToast(MainActivity.this, "连接成功");
                    moduleController.moduleGetParameters(4);

                    // mStartTime is set just before the inventory starts, so the 10-second limit
                    // counts from the start of scanning.
                    mProgressHUD = ProgressHUD.show(MainActivity.this, "扫描中", false, null);
                    mStartTime = System.currentTimeMillis();
                    doTagInventory();
                } else {
                    ToastUtil.showToast(MainActivity.this, "连接失败");
                }
            }

            @Override
            public void onDisConnect(final boolean connectState) {
                super.onDisConnect(connectState);
                ToastUtil.showToast(MainActivity.this, "断开连接");
            }

            @Override
            public void onInventoryTag(byte[] epcTid, byte[] epc, byte[] tid, byte[] pc, byte count, float rssi, float freq) {
                super.onInventoryTag(epcTid, epc, tid, pc, count, rssi, freq);
                // Every tag report queues one more poll, alongside the chain of polls that
                // mRunnable schedules itself.
                mUIHandler.postDelayed(mRunnable, 50);
            }

            @Override
            public void onInventoryNewTag(byte[] epcTid, byte[] epc, byte[] tid, byte[] pc, byte count, float rssi, float freq) {
                super.onInventoryNewTag(epcTid, epc, tid, pc, count, rssi, freq);
            }

            @Override
            public void onSetBeep() {
                super.onSetBeep();
            }

            @Override
            public void onGetParameters(int paraKey, int paraValue) {
                super.onGetParameters(paraKey, paraValue);
            }
        });
        // Turns the module beep off right after the controller instance is obtained.
        moduleController.moduleSetBeep(false);
    }

    private void doTagInventory() {
        System.out.println("======>2");
        // Both lists are cleared after the inventory starts so tags left from an earlier scan
        // cannot be taken; the first poll follows 50 ms later.
        moduleController.moduleInventoryTag();
        moduleController.tagList.clear();
        mTagList.clear();
        mUIHandler.postDelayed(mRunnable, 50);
    }

    private void stopTagInventory() {
        System.out.println("======>3");
        // Stops the module and cancels all pending polls; mRunnable calls it on success and on
        // timeout.
        moduleController.moduleStopInventoryTag();
        mUIHandler.removeCallbacks(mRunnable);
    }

    private void getInfoAction(String epcTid) {
        // Shows the tag id in the card field, then asks the server for the matching record.
        cardNoEt.setText(epcTid);
        mProgressHUD = ProgressHUD.show(this, "请稍后", false, null);
        HttpMethods.getInstance().getKDInfo(new SearchByCardIdReqModel(epcTid), new HttpMethods.HttpResultCallback<ItemsBean>() {
            @Override
            public void onSuccess(ItemsBean itemsBean) {
                mProgressHUD.dismiss();
                if (itemsBean == null) {
                    ToastUtil.showToast(MainActivity.this, "未查到相关信息");
                } else {
                    // If a record with the same id is already stored locally, the form is not
                    // refilled from the server.
                    List<ItemsBean> data = App.getInstance().getDaoSession().getItemsBeanDao().queryBuilder().where(ItemsBeanDao.Properties.Id.eq(itemsBean.getId())).list();
                    if (data.size() > 0) {
                        ToastUtil.showToast(MainActivity.this, "本地已有缓存数据");
                    } else {
                        initData(itemsBean);
                    }
                }
            }

            @Override
            public void onFail(ApiException e) {
                mProgressHUD.dismiss();
                ToastUtil.showToast(MainActivity.this, e.getDisplayMessage());
            }
        });
    }

    private void getAreas() {
        // The first tap fetches and caches the areas; later taps reuse the cache. The dialog lists
        // codes in list order, so dialog index i is list index i.
        if (areasModelList.size() > 0) {
            String[] strings = new String[areasModelList.size()];
            for (int i = 0; i < areasModelList.size(); i++) {
                strings[i] = areasModelList.get(i).getCode();
            }
            showListDialog(1, strings);
        } else {
            mProgressHUD = ProgressHUD.show(this, "请稍后", false, null);
            HttpMethods.getInstance().GetUnloadAreas(new HttpMethods.HttpResultCallback<List<AreasModel>>() {
                @Override
                public void onSuccess(List<AreasModel> areasModels) {
                    mProgressHUD.dismiss();
                    if (areasModels.size() > 0) {
                        // The cache is only filled on a non-empty reply, so an empty reply leads
                        // to a fresh fetch on the next tap.
                        areasModelList.addAll(areasModels);
                        String[] strings = new String[areasModelList.size()];
                        for (int i = 0; i < areasModelList.size(); i++) {
                            strings[i] = areasModelList.get(i).getCode();
                        }
                        showListDialog(1, strings);
                    } else {
                        ToastUtil.showToast(MainActivity.this, "未找到卸煤点数据");
                    }
                }

                @Override
                public void onFail(ApiException e) {
                    mProgressHUD.dismiss();
                    ToastUtil.showToast(MainActivity.this, e.getDisplayMessage());
                }
            });
        }
    }

    private void getKouDuns() {
        // Same cache-then-fetch flow as getAreas, with the list requested under the code "扣吨类型".
        if (kouDunTypeModels.size() > 0) {
            String[] strings = new String[kouDunTypeModels.size()];
            for (int i = 0; i < kouDunTypeModels.size(); i++) {
                strings[i] = kouDunTypeModels.get(i).getCode();
            }
            showListDialog(0, strings);
        } else {
            mProgressHUD = ProgressHUD.show(this, "请稍后", false, null);
            HttpMethods.getInstance().GetValueListByCode(new KouDunReqModel("扣吨类型"), new HttpMethods.HttpResultCallback<KouDunContainerModel>() {
                @Override
                public void onSuccess(KouDunContainerModel kouDunContainerModel) {
                    mProgressHUD.dismiss();
                    if (kouDunContainerModel.getItems().size() > 0) {
                        kouDunTypeModels.addAll(kouDunContainerModel.getItems());
                        String[] strings = new String[kouDunTypeModels.size()];
                        for (int i = 0; i < kouDunTypeModels.size(); i++) {
                            strings[i] = kouDunTypeModels.get(i).getCode();
                        }
                        showListDialog(0, strings);
                    } else {
                        ToastUtil.showToast(MainActivity.this, "未找到扣吨数据");
                    }
                }

                @Override
                public void onFail(ApiException e) {
                    mProgressHUD.dismiss();
                    ToastUtil.showToast(MainActivity.this, e.getDisplayMessage());
                }
            });
        }
    }

    /**
     * type: 0  扣吨类型
     * type: 1  卸煤点
     */
    private void showListDialog(int type, String[] data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择");
        builder.setItems(data, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // For type 0 the shown code itself becomes koudunType. For type 1 the area at the
                // same index supplies the stored value while the field shows its code.
                if (type == 0) {
                    koudunType = data[i];
                    koudun_type_et.setText(koudunType);
                } else if (type == 1) {
                    addrType = areasModelList.get(i).getValue();
                    addr_et.setText(data[i]);
                }
            }
        });
        // The positive button is labelled as cancel and only closes the dialog, leaving the
        // earlier choice unchanged.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

}
