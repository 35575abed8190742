/*
 * Keeps pending payment orders in memory and mirrors them to a private JSON file, so unfinished
 * orders survive restarts. initQueryOrder must run first: it stores the activity used for all file
 * access, reloads the list from the file and asks the server about each order through
 * SDKUtil.queryOrder. addPayInfoToList and deletePayInfoForOrderId change the list, then rewrite
 * the whole file through syncLocalInfo.
 */
package com.fenmetix.libsupersdk.manager;

import android.app.Activity;
import android.content.Context;

import com.fenmetix.libsupersdk.model.LocalPayInfo;
import com.fenmetix.libsupersdk.util.JSONUtil;
import com.fenmetix.libsupersdk.util.LogUtil;
import com.fenmetix.libsupersdk.util.SDKUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Handle the Pay Info Data.
 *
 */
public class OrderManager {
    /**
     * Lazily created singleton; getInstance is synchronized, so concurrent first calls still
     * produce one instance.
     */
    private static OrderManager instance;

    private static final String PAYINFO_FILENAME = "payInfo.json";

    /**
     * Set by initQueryOrder. syncLocalInfo and loadPayInfo open files through it, so it must be
     * set before any add or delete.
     */
    private Activity activity;

    public static synchronized OrderManager getInstance() {
        if (instance == null) {
            instance = new OrderManager();
        }
        return instance;
    }

    private OrderManager() {
    }

    /**
     * Pending orders in insertion order; addPayInfoToList refuses a second entry with an order id
     * already present.
     */
    private LinkedList<LocalPayInfo> payInfoList = new LinkedList<LocalPayInfo>();

    /**
     * Clears memory only; the file keeps its entries until the next add or delete rewrites it.
     */
    public void reset() {
        payInfoList.clear();
    }

    /**
     * 添加支付信息到本地
     */
    public synchronized void addPayInfoToList(String superUid, String orderId, Map<String, String> extra) {
        // 先检查是否已经添加过了
        ListIterator<LocalPayInfo> listIterator = payInfoList.listIterator();
        while (listIterator.hasNext()) {
            LocalPayInfo payInfo = listIterator.next();
            // A duplicate order id leaves both list and file untouched, keeping the first entry's
            // uid and extra.
            if (payInfo.getOrderId().equals(orderId)) {
                return;
            }
        }
        // 未添加过进行新的添加
        LocalPayInfo payInfo = new LocalPayInfo();
        payInfo.setOrderId(orderId);
        payInfo.setSuperSDKUid(superUid);
        // A null or empty extra is not stored on the entry.
        if (null != extra && 0 != extra.size()) {
            payInfo.setExtra(extra);
        }
        LogUtil.d("OrderManager: add@" + orderId);
        payInfoList.add(payInfo);
        // Every add rewrites the whole file from the current list.
        syncLocalInfo();
    }

    /**
     * 根据OrderID删除本地支付信息
     */
    public synchronized void deletePayInfoForOrderId(String orderId){
        for (ListIterator<LocalPayInfo> iterator = payInfoList.listIterator(); iterator.hasNext();) {
            LocalPayInfo payInfo = iterator.next();
            // Removes every entry with this id. The file is rewritten even when nothing matched.
            if (payInfo.getOrderId().equals(orderId)) {
                iterator.remove();
            }
        }
        LogUtil.d("OrderManager: delete@" + orderId);
        syncLocalInfo();
    }

    /**
     * 查询本地存储支付信息存在持久化文件里
     */
    public void initQueryOrder(Activity activity) {
        LogUtil.d("OrderManager: " + "initQueryOrder");
        this.activity = activity;
        // Any load error is logged, including a top-level JSON value that is not an array. Entries
        // parsed before the error stay in the list and are still queried below.
        try {
            if (payInfoList != null) {
                payInfoList.clear();
                loadPayInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("load payInfo json: ", e);
        }
        if (payInfoList == null) {
            return;
        }
        // 遍历所有支付信息进行查询
        for (ListIterator<LocalPayInfo> listIterator = payInfoList.listIterator(); listIterator.hasNext();) {
            LocalPayInfo payInfo = listIterator.next();
            SDKUtil.queryOrder(payInfo.getSuperSDKUid(), payInfo.getOrderId(), payInfo.getExtra());
        }
    }

    /**
     * 同步内存中支付信息到本地持久化存储文件中
     */
    private synchronized void syncLocalInfo() {
        JSONArray prePayInfoList = new JSONArray();
        for (ListIterator<LocalPayInfo> listIterator = payInfoList.listIterator(); listIterator.hasNext();) {
            LocalPayInfo payInfo = listIterator.next();
            JSONObject infoJson = payInfo.convertJSON();
            prePayInfoList.put(infoJson);
        }
        Writer writer = null;
        try {
            // MODE_PRIVATE replaces the old contents, so the file holds exactly the current list.
            // Write errors are only printed, and the in-memory list is kept.
            FileOutputStream fos = activity.openFileOutput(PAYINFO_FILENAME, Context.MODE_PRIVATE);
            writer = new OutputStreamWriter(fos);
            writer.write(prePayInfoList.toString());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 从本地持久化文件中加载未处理的支付信息
     */
    private void loadPayInfo() throws IOException, JSONException {
        File file = activity.getFilesDir();
        File payFile = new File(file, PAYINFO_FILENAME);
        // No file means no pending orders, so the list stays empty and nothing is queried.
        if (!payFile.exists()) {
            LogUtil.d(payFile + " does not exists");
            return;
        }
        BufferedReader br = null;
        try {
            FileInputStream fis = activity.openFileInput(PAYINFO_FILENAME);
            br = new BufferedReader(new InputStreamReader(fis));
            StringBuilder sb = new StringBuilder();
            String line = "";
            // Lines are joined without separators, which the single-line JSON written by
            // syncLocalInfo does not need.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            JSONTokener jsonTokener = new JSONTokener(sb.toString());
            JSONArray payInfos = (JSONArray) jsonTokener.nextValue();
            LogUtil.d("OrderManager: loadPayInfo@" + sb.toString());
            for (int i = 0; i < payInfos.length(); i++) {
                LocalPayInfo payInfo = new LocalPayInfo();
                JSONObject json = payInfos.getJSONObject(i);
                // Each element must hold a data object, which fills the entry; the extra object is
                // optional.
                payInfo.setData(JSONUtil.getMapFromJSONObj(json.getJSONObject("data")));
                if (json.has("extra") && json.getJSONObject("extra") != null) {
                    payInfo.setExtra(JSONUtil.getMapFromJSONObj(json.getJSONObject("extra")));
                }
                payInfoList.add(payInfo);
                LogUtil.d("OrderManager: loadPayInfo@" + payInfo.getOrderId());
            }
        } catch (FileNotFoundException e) {
            LogUtil.e("OrderManager: ", e);
        } finally {
            if (br != null) br.close();
        }
    }
}
