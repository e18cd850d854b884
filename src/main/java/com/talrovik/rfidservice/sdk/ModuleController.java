/*
 * Wraps a separate RFID service app behind a broadcast-based API. Each public module* method packs
 * its arguments into a Bundle and sends an action broadcast limited to the service package. The
 * service's replies come back as broadcasts to one registered receiver, which updates the
 * connection and inventory flags and forwards the data to a DataListener. During inventory, each
 * tag reply is merged into the shared tagList, with a throttle that grows with the list size. A
 * caller gets the singleton through getInstance, which also re-registers the receiver and restarts
 * the service, and releases it with close.
 */
package com.talrovik.rfidservice.sdk;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 模块控制器
 * Module controller
 */
public class ModuleController {

    /**
     * Shared singleton, so the connection flag, beep preference and tag list outlive a single
     * screen that calls getInstance.
     */
    private static ModuleController instance = null;

    /**
     * Target package for every outgoing action broadcast, so only the service app receives the
     * commands.
     */
    private static final String SERVICE_PACKAGE = "com.talrovik.rfidservice";

    /**
     * 获取实例
     *
     * @param context      上下文
     * @param dataListener 数据监听器
     * @return 控制器实例
     */
    public synchronized static ModuleController getInstance(Context context, DataListener dataListener) {
        // The controller is built only once. Its Handler binds to the looper of the thread that
        // makes this first call, so that thread must have one, such as the main thread.
        if (instance == null) {
            instance = new ModuleController();
        }

        // Runs on every call, not just the first: the new context and listener replace the old
        // ones, the tag list is emptied and the inventory flag is reset.
        instance.create(context, dataListener);
        return instance;
    }

    private DataListener mDataListener;
    /**
     * True between moduleInventoryTag and moduleStopInventoryTag or close. While it is false,
     * inventory tag replies and end-of-round replies are dropped.
     */
    private boolean isInventory = false;
    /**
     * Beep preference kept across inventories. It is resent at each inventory start, while
     * stopping always sends beep off without changing this value.
     */
    private boolean isBeep = true;

    private Context mContext = null;
    /**
     * Throttle gate: it is cleared after a tag is merged into tagList and set again by a delayed
     * task currInterval milliseconds later.
     */
    private boolean isReceiveMsg = true;
    /**
     * Runs the delayed reopening of the throttle gate and the delayed onConnect(true) callback in
     * create.
     */
    private Handler mHandler = new Handler();

    /**
     * Throttle delay in milliseconds for tag list updates; 0 means every inventory reply is
     * merged.
     */
    private int currInterval = 0;

    // 标签数量越多，盘点回调的节流间隔(毫秒)越大
    private void refreshInterval() {
        // Maps the current list size to a delay, for example 3000 tags gives 20 ms, 8000 gives 45
        // ms, 12000 gives 65 ms, and 2000 or fewer gives 0.
        int count = tagList.size();
        if (count > 2000 && count < 6000) {
            currInterval = 20;
        } else if (count > 6000 && count < 10000) {
            currInterval = 45;
        } else if (count > 10000) {
            currInterval = 65;
        } else if (count <= 2000) {
            currInterval = 0;
        }
    }

    /**
     * Set as soon as a connect command is sent, then overwritten by the success flag of the
     * connect reply. It stops a repeated service-start reply from sending a second connect.
     */
    private boolean isConnected = false;

    /**
     * Dispatches each reply action to the matching listener callback. Replies whose payload the
     * callback needs are ignored when they carry no extras.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 消息动作
            String action = intent.getAction();
            // 消息数据
            Bundle bundle = intent.getExtras();
            // After close, or before any listener exists, every reply is dropped here.
            if (mDataListener == null || action == null) {
                return;
            }

            switch (action) {
                // 模块服务已启动
                case "com.talrovik.rfid.reply.servicestart":
                    // Connects automatically the first time the service reports it has started,
                    // and again after a failed connect reply has cleared the flag.
                    if (!isConnected) {
                        moduleConnect();
                    }

                    mDataListener.onServiceStarted();
                    break;

                // 模块连接返回
                case "com.talrovik.rfid.reply.connect":
                    if (bundle == null) {
                        return;
                    }

                    // 连接失败时清除连接标记，下次服务启动时重新连接
                    isConnected = bundle.getBoolean("isSuccess", false);
                    // The listener receives the same value now stored in isConnected.
                    mDataListener.onConnect(isConnected);
                    break;

                // 模块断开连接返回
                case "com.talrovik.rfid.reply.disconnect":
                    if (bundle == null) {
                        return;
                    }

                    mDataListener.onDisConnect(bundle.getBoolean("isSuccess", false));
                    break;

                // 读标签返回
                case "com.talrovik.rfid.reply.readtag":
                    if (bundle == null) {
                        return;
                    }

                    mDataListener.onReadTag(bundle.getByteArray("tagData"));
                    break;

                // 写标签返回
                case "com.talrovik.rfid.reply.writetag":
                    if (bundle == null) {
                        return;
                    }

                    mDataListener.onWriteTag(bundle.getBoolean("isSuccess", false));
                    break;

                // 锁标签返回
                case "com.talrovik.rfid.reply.locktag":
                    if (bundle == null) {
                        return;
                    }

                    mDataListener.onLockTag(bundle.getInt("lockType"));
                    break;

                // 盘点到标签
                case "com.talrovik.rfid.reply.inventorytag":
                    // Tag replies that arrive after a stop, or while no inventory was started, are
                    // discarded entirely.
                    if (bundle == null || !isInventory) {
                        return;
                    }

                    byte[] epcTid = bundle.getByteArray("epcTid");
                    byte[] pc = bundle.getByteArray("pc");
                    byte count = bundle.getByte("count");
                    float rssi = bundle.getFloat("rssi");
                    float freq = bundle.getFloat("freq");
                    byte[] epc = bundle.getByteArray("epc");
                    byte[] tid = bundle.getByteArray("tid");

                    // The interval is recalculated from the list size before each reply, so the
                    // throttle tightens as new tags accumulate.
                    refreshInterval();

                    // With 3000 tags the interval is 20 ms: the first reply is merged and closes
                    // the gate, and replies in the next 20 ms skip the list update and the new-tag
                    // callback.
                    if (currInterval == 0 || isReceiveMsg) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        if (epcTid != null)
                            map.put("epcTid", DataUtils.byteToHexStr(epcTid));
                        if (epc != null)
                            map.put("epc", DataUtils.byteToHexStr(epc));
                        if (tid != null)
                            map.put("tid", DataUtils.byteToHexStr(tid));
                        if (pc != null)
                            map.put("pc", DataUtils.byteToHexStr(pc));
                        map.put("count", String.valueOf(count));
                        map.put("rssi", String.valueOf(rssi));
                        map.put("freq", String.valueOf(freq));

                        // Keys stored in the map are uppercase-free hex strings only as far as
                        // DataUtils produces them; matching in addTagList compares these strings,
                        // not the byte arrays.
                        addTagList(map, epcTid, epc, tid, pc, count, rssi, freq);
                        // The gate is closed only when throttling is active, so small lists update
                        // on every reply.
                        if (currInterval > 0) {
                            isReceiveMsg = false;
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isReceiveMsg = true;
                                }
                            }, currInterval);
                        }
                    }

                    // Called for every accepted tag reply, whether or not the throttle let it into
                    // tagList.
                    mDataListener.onInventoryTag(epcTid, epc, tid, pc, count, rssi, freq);
                    break;

                // 盘点标签完成，仍在盘点时继续下一轮
                case "com.talrovik.rfid.reply.inventorytagend":
                    // Ignoring the end-of-round reply after a stop is what ends the otherwise
                    // endless cycle of inventory rounds.
                    if (!isInventory) {
                        return;
                    }

                    // Starts the next round at once, so one call to moduleInventoryTag keeps
                    // reading until it is stopped.
                    sendMsg("com.talrovik.rfid.action.inventorytag");
                    break;

                // 刷新模块
                case "com.talrovik.rfid.reply.refreshmodule":
                    mDataListener.onRefreshModule();
                    break;

                // 设置蜂鸣器
                case "com.talrovik.rfid.reply.setbeep":
                    mDataListener.onSetBeep();
                    break;

                // 设置参数返回
                case "com.talrovik.rfid.reply.setparameters":
                    if (bundle == null) {
                        return;
                    }

                    mDataListener.onSetParameters(bundle.getInt("paraKey"), bundle.getBoolean("isSuccess"));
                    break;

                // 获取参数返回
                case "com.talrovik.rfid.reply.getparameters":
                    if (bundle == null) {
                        return;
                    }

                    mDataListener.onGetParameters(bundle.getInt("paraKey"), bundle.getInt("paraValue"));
                    break;

                // 获取信息
                case "com.talrovik.rfid.reply.info":
                    if (bundle == null) {
                        return;
                    }

                    mDataListener.onGetInfo(bundle.getString("info"));
                    break;

                // 设置rssi范围
                case "com.talrovik.rfid.reply.setrssirange":
                    mDataListener.onSetRssiRange();
                    break;

                // 获取rssi范围
                case "com.talrovik.rfid.reply.getrssirange":
                    if (bundle == null) {
                        return;
                    }

                    mDataListener.onGetRssiRange(bundle.getFloat("rssiMin"), bundle.getFloat("rssiMax"));
                    break;

                // 获取功率范围
                case "com.talrovik.rfid.reply.getpowerrange":
                    if (bundle == null) {
                        return;
                    }

                    mDataListener.onGetPowerRange(bundle.getInt("powerMin"), bundle.getInt("powerMax"));
                    break;

                // 发生错误
                case "com.talrovik.rfid.reply.error":
                    mDataListener.onError();
                    break;

                default:
                    break;
            }
        }
    };

    // 盘点到的标签列表
    public List<HashMap<String, String>> tagList = new ArrayList<>();

    /**
     * Merges one inventory reply into the public tagList, matching tags by their epcTid hex
     * string. The scan is linear, so each reply costs time in proportion to the list size.
     */
    private void addTagList(HashMap<String, String> listItem, byte[] epcTid, byte[] epc, byte[] tid, byte[] pc, byte count, float rssi, float freq) {
        if (tagList == null || listItem == null) {
            return;
        }

        // 是否新标签
        boolean isNewTag = true;
        // The loop stops at the first match, so each epcTid appears at most once in the list.
        for (HashMap<String, String> map : tagList) {
            if (listItem.get("epcTid").equals(map.get("epcTid"))) {
                isNewTag = false;
                // Read counts accumulate: a stored count of 3 plus a new reply of 2 gives 5.
                // Signal strength and frequency keep only the latest values.
                int currCount = Integer.valueOf(map.get("count")) + Integer.valueOf(listItem.get("count"));
                map.put("count", String.valueOf(currCount));
                map.put("rssi", String.valueOf(rssi));
                map.put("freq", String.valueOf(freq));
                break;
            }
        }

        // The new-tag callback fires once per distinct epcTid since the list was last cleared by
        // create or close.
        if (isNewTag) {
            tagList.add(listItem);
            mDataListener.onInventoryNewTag(epcTid, epc, tid, pc, count, rssi, freq);
        }
    }

    /**
     * Does nothing once close has cleared the context, so commands issued after close are silently
     * dropped.
     */
    private void sendMsg(String action) {
        if (mContext == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(action);
        intent.setPackage(SERVICE_PACKAGE);
        mContext.sendBroadcast(intent);
    }

    /**
     * Same as the single-argument form, with the Bundle's entries attached as intent extras for
     * the service to read.
     */
    private void sendMsg(String action, Bundle bundle) {
        if (mContext == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(action);
        intent.setPackage(SERVICE_PACKAGE);
        intent.putExtras(bundle);
        mContext.sendBroadcast(intent);
    }

    /**
     * Binds the controller to a caller's context and listener, registers for all 17 reply actions,
     * and asks the service to start.
     */
    private void create(Context context, DataListener dataListener) {
        // 重复获取实例时先注销上次的接收器，否则每条回复会被收到多次
        if (mContext != null) {
            try {
                mContext.unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                // 上次的页面已销毁，接收器已被系统注销
            }
        }
        // The context is replaced only after the old receiver registration is removed, since
        // unregistering must go through the context used to register.
        mContext = context;
        mDataListener = dataListener;
        isInventory = false;
        tagList.clear();

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.talrovik.rfid.reply.servicestart");
        mFilter.addAction("com.talrovik.rfid.reply.error");
        mFilter.addAction("com.talrovik.rfid.reply.connect");
        mFilter.addAction("com.talrovik.rfid.reply.disconnect");
        mFilter.addAction("com.talrovik.rfid.reply.readtag");
        mFilter.addAction("com.talrovik.rfid.reply.writetag");
        mFilter.addAction("com.talrovik.rfid.reply.locktag");
        mFilter.addAction("com.talrovik.rfid.reply.inventorytag");
        mFilter.addAction("com.talrovik.rfid.reply.inventorytagend");
        mFilter.addAction("com.talrovik.rfid.reply.refreshmodule");
        mFilter.addAction("com.talrovik.rfid.reply.setbeep");
        mFilter.addAction("com.talrovik.rfid.reply.setparameters");
        mFilter.addAction("com.talrovik.rfid.reply.getparameters");
        mFilter.addAction("com.talrovik.rfid.reply.info");
        mFilter.addAction("com.talrovik.rfid.reply.setrssirange");
        mFilter.addAction("com.talrovik.rfid.reply.getrssirange");
        mFilter.addAction("com.talrovik.rfid.reply.getpowerrange");
        // The receiver is registered before the start request is sent, so the service-start reply
        // cannot be missed.
        mContext.registerReceiver(mReceiver, mFilter);

        // The start request goes out twice, first as a plain action broadcast and then addressed
        // directly to the service's start receiver component.
        Intent startServiceIntent = new Intent("com.talrovik.rfid.action.startservice");
        mContext.sendBroadcast(startServiceIntent);

        startServiceIntent.setComponent(new ComponentName(SERVICE_PACKAGE, "com.talrovik.rfidservice.receiver.StartServiceReceiver"));
        mContext.sendBroadcast(startServiceIntent);

        // When an earlier caller already connected, no new connect reply will come, so the new
        // listener is told of the connection after 100 ms.
        if (isConnected) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mDataListener != null) {
                        mDataListener.onConnect(true);
                    }
                }
            }, 100);
        }
    }

    /**
     * 销毁类
     */
    public void close() {
        // The listener and flags are cleared first, so any reply caused by the stop and disconnect
        // commands below is ignored.
        mDataListener = null;
        isInventory = false;
        isConnected = false;
        tagList.clear();

        // Stop and disconnect are sent before the context is cleared, because sendMsg needs it.
        if (mContext != null) {
            moduleStopInventoryTag();
            moduleDisconnect();
            mContext.unregisterReceiver(mReceiver);
        }

        mContext = null;
    }

    /**
     * 模块连接
     */
    private void moduleConnect() {
        sendMsg("com.talrovik.rfid.action.connect");
        // The flag is set when the command is sent, before the service answers; the connect reply
        // then sets the real result.
        isConnected = true;
    }

    /**
     * 模块断开连接
     */
    private void moduleDisconnect() {
        // Only called from close, which has already cleared the flag.
        sendMsg("com.talrovik.rfid.action.disconnect");
        isConnected = false;
    }

    /**
     * 模块读标签
     *
     * @param bank     存储区
     * @param address  起始地址
     * @param length   读取字长度
     * @param password 访问密码
     * @param accessEPC 访问EPC
     */
    public void moduleReadTag(int bank, int address, int length, byte[] password, byte[] accessEPC) {
        // The read length travels under the key blockCount, unlike the parameter name.
        Bundle bundle = new Bundle();
        bundle.putInt("bank", bank);
        bundle.putInt("address", address);
        bundle.putInt("blockCount", length);
        bundle.putByteArray("password", password);
        bundle.putByteArray("tagEPC", accessEPC);
        sendMsg("com.talrovik.rfid.action.readtag", bundle);
    }

    /**
     * 模块写标签
     *
     * @param bank     存储区
     * @param address  起始地址
     * @param tagData    写入数据
     * @param password 访问密码
     * @param accessEPC 访问EPC
     */
    public void moduleWriteTag(int bank, int address, byte[] tagData, byte[] password, byte[] accessEPC) {
        Bundle bundle = new Bundle();
        bundle.putInt("bank", bank);
        bundle.putInt("address", address);
        bundle.putByteArray("tagData", tagData);
        bundle.putByteArray("password", password);
        bundle.putByteArray("tagEPC", accessEPC);
        sendMsg("com.talrovik.rfid.action.writetag", bundle);
    }

    /**
     * 模块锁标签
     *
     * @param memBank  存储区
     * @param lockType 锁类别
     * @param password 访问密码
     * @param accessEPC 访问EPC
     */
    public void moduleLockTag(int memBank, int lockType, byte[] password, byte[] accessEPC) {
        Bundle bundle = new Bundle();
        bundle.putInt("memBank", memBank);
        bundle.putInt("lockType", lockType);
        bundle.putByteArray("password", password);
        bundle.putByteArray("tagEPC", accessEPC);
        sendMsg("com.talrovik.rfid.action.locktag", bundle);
    }

    /**
     * 模块盘点标签
     */
    public void moduleInventoryTag() {
        // The flag is set before the first command so the first tag replies are not dropped.
        isInventory = true;
        // Reapplies the saved beep preference, since a stop always switches the beep off.
        setBeep(isBeep);
        sendMsg("com.talrovik.rfid.action.inventorytag");
    }

    /**
     * 模块停止盘点标签
     */
    public void moduleStopInventoryTag() {
        // Clearing the flag first stops the end-of-round handler from starting another round.
        isInventory = false;
        setBeep(false);
        sendMsg("com.talrovik.rfid.action.inventorytagstop");
    }

    /**
     * 模块刷新
     */
    public void moduleRefreshModule() {
        sendMsg("com.talrovik.rfid.action.refreshmodule");
    }

    /**
     * 模块设置蜂鸣器
     *
     * @param isOpen 是否开启
     */
    public void moduleSetBeep(boolean isOpen) {
        // Stored so the choice is reapplied at the next inventory start.
        isBeep = isOpen;
        setBeep(isOpen);
    }

    /**
     * Sends a beep setting without touching the stored preference; used for the temporary off
     * during stop.
     */
    private void setBeep(boolean isOpen) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("on_off", isOpen);
        sendMsg("com.talrovik.rfid.action.setbeep", bundle);
    }

    /**
     * 设置参数
     *
     * @param paraKey   参数key
     * @param paraValue 参数值
     */
    public void moduleSetParameters(int paraKey, int paraValue) {
        // The result comes back through onSetParameters with the same key.
        Bundle bundle = new Bundle();
        bundle.putInt("paraKey", paraKey);
        bundle.putInt("paraValue", paraValue);
        sendMsg("com.talrovik.rfid.action.setparameters", bundle);
    }

    /**
     * 获取参数
     *
     * @param paraKey 参数key
     */
    public void moduleGetParameters(int paraKey) {
        // The value comes back through onGetParameters, paired with the key echoed by the service.
        Bundle bundle = new Bundle();
        bundle.putInt("paraKey", paraKey);
        sendMsg("com.talrovik.rfid.action.getparameters", bundle);
    }

    /**
     * 获取信息
     */
    public void moduleGetInfo() {
        sendMsg("com.talrovik.rfid.action.info");
    }

    /**
     * 设置rssi范围
     *
     * @param rssiMin 最小rssi
     * @param rssiMax 最大rssi
     */
    public void moduleSetRssiRange(float rssiMin, float rssiMax) {
        // The service acknowledges through onSetRssiRange, which carries no values; read them back
        // with moduleGetRssiRange.
        Bundle bundle = new Bundle();
        bundle.putFloat("rssiMin", rssiMin);
        bundle.putFloat("rssiMax", rssiMax);
        sendMsg("com.talrovik.rfid.action.setrssirange", bundle);
    }

    /**
     * 获取rssi范围
     */
    public void moduleGetRssiRange() {
        // The range arrives later through onGetRssiRange.
        sendMsg("com.talrovik.rfid.action.getrssirange");
    }

    /**
     * 获取功率范围
     */
    public void moduleGetPowerRange() {
        // The range arrives later through onGetPowerRange as two integers.
        sendMsg("com.talrovik.rfid.action.getpowerrange");
    }

    /**
     * 数据监听器
     */
    public static class DataListener {

        /**
         * 服务已启动
         */
        public void onServiceStarted() {

        }

        /**
         * 发生错误
         */
        public void onError() {

        }

        /**
         * 连接返回
         */
        public void onConnect(boolean isSuccess) {

        }

        /**
         * 连接断开
         */
        public void onDisConnect(boolean isSuccess) {

        }

        /**
         * 读标签返回
         *
         * @param tagReadData 返回的读标签内容
         */
        public void onReadTag(byte[] tagReadData) {

        }

        /**
         * 写标签返回
         */
        public void onWriteTag(boolean isSuccess) {

        }

        /**
         * 锁标签返回
         */
        public void onLockTag(int lockType) {

        }

        /**
         * 盘点返回新标签
         *
         * @param epcTid epc+tid
         * @param epc    epc
         * @param tid    tid
         * @param pc     pc
         * @param count  次数
         * @param rssi   rssi
         * @param freq   频率
         */
        public void onInventoryNewTag(byte[] epcTid, byte[] epc, byte[] tid, byte[] pc, byte count, float rssi, float freq) {

        }

        /**
         * 盘点返回标签
         *
         * @param epcTid epc+tid
         * @param epc    epc
         * @param tid    tid
         * @param pc     pc
         * @param count  次数
         * @param rssi   rssi
         * @param freq   频率
         */
        public void onInventoryTag(byte[] epcTid, byte[] epc, byte[] tid, byte[] pc, byte count, float rssi, float freq) {

        }

        /**
         * 刷新模块
         */
        public void onRefreshModule() {

        }

        /**
         * 设置蜂鸣器
         */
        public void onSetBeep() {

        }

        /**
         * 设置参数返回
         *
         * @param paraKey   参数key
         * @param isSuccess 设置是否成功
         */
        public void onSetParameters(int paraKey, boolean isSuccess) {

        }

        /**
         * 获取参数返回
         *
         * @param paraKey   参数key
         * @param paraValue 参数值
         */
        public void onGetParameters(int paraKey, int paraValue) {

        }

        /**
         * 信息返回
         *
         * @param info 信息
         */
        public void onGetInfo(String info) {

        }

        /**
         * 设置RSSI范围
         */
        public void onSetRssiRange() {

        }

        /**
         * 获取RSSI范围
         *
         * @param rssiMin 最小rssi
         * @param rssiMax 最大rssi
         */
        public void onGetRssiRange(float rssiMin, float rssiMax) {

        }

        /**
         * 获取功率范围
         *
         * @param powerMin 最小功率
         * @param powerMax 最大功率
         */
        public void onGetPowerRange(int powerMin, int powerMax) {

        }
    }

}
