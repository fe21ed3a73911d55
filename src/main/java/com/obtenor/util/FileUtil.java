/*
 * Moves sensor data sets between CSV files, an app-private temporary file and the server, and
 * hands data set and report files to other apps. CSV import runs on its own thread. It picks the
 * sensor kind from the header column count (27 for lpmsb2, 18 for local), parses the rows into a
 * DataSet and uploads it as JSON. Export writes the same layouts back to a datasets folder under
 * the app's external files folder, and isCsvExists and openDataSetFile rebuild that same path. The
 * file tmpdata in the internal files folder holds the type on its first line, then comma rows with
 * epoch-millisecond times; getDataSetTempFileWriter recreates it for writing and getTempDataSet
 * reads it back.
 */
package com.obtenor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.obtenor.Constants;
import com.obtenor.TJVIBAPP;
import com.obtenor.bean.DataSet;
import com.obtenor.bean.DataSetInfo;
import com.obtenor.common.Callback;
import com.obtenor.sensor.LocalSensorData;
import com.obtenor.sensor.LpmsB2SensorData;
import com.obtenor.util.Manager.UserManager;
import com.obtenor.util.retrofit.BaseResponse;
import com.obtenor.util.retrofit.RetrofitHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

/**
 * Every method is static, and the date pattern below is the only shared state.
 */
public class FileUtil {

    /**
     * One SimpleDateFormat pattern serves import and export, so the CSV LocalTime column must
     * round-trip through this exact pattern; for example, 2023-01-02 03:04:05:678 parses back to
     * the same millisecond value. SimpleDateFormat is not thread-safe, so each import and export
     * thread works on its own copy.
     */
    private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

    //从CSV导入数据集
    //fileUri为CSV文件路径，name为数据集名
    //callback的参数为是否成功，失败原因
    public static void importFromCsv(Context context, Uri fileUri, String name, Callback callback) {
        // Import runs on a new plain thread. Callbacks for header, open or parse failures are
        // therefore invoked on this background thread, while upload results arrive on the main
        // thread through observeOn.
        new Thread(() -> {
            SimpleDateFormat format = (SimpleDateFormat) FileUtil.format.clone();
            Scanner scanner = null;
            try {
                // Going through the content resolver lets both content and file URIs be read. A
                // failure to open ends in the outer catch, which reports onError.
                InputStream csvFileInputStream = context.getContentResolver().openInputStream(fileUri);

                scanner = new Scanner(csvFileInputStream);
                // The first line must be the header. An empty file makes nextLine throw
                // NoSuchElementException, which the outer catch reports.
                String headerLine = scanner.nextLine();
                String[] headerTokens = headerLine.split(",");
                int headerLength = headerTokens.length;
                String type;
                // Only the header's column count decides the type, not its text. The lpmsb2 export
                // header splits into 27 tokens and the local one into 18. Any other count stops
                // with onError before anything is uploaded, and the return still runs the finally
                // block that closes the scanner.
                if (headerLength == 27) {
                    type = "lpmsb2";
                } else if (headerLength == 18) {
                    type = "local";
                } else {
                    callback.onError("未知数据类型：" + headerLength, null);
                    return;
                }

                // The info gets id -1, the caller's name, the detected type, false, and the import
                // moment in Timestamp.toString form.
                DataSetInfo info = new DataSetInfo(-1, name, type, false, new Timestamp(System.currentTimeMillis()).toString());
                DataSet dataSet;
                if (type.equals("lpmsb2")) {
                    List<LpmsB2SensorData> list = new ArrayList<>();
                    while (scanner.hasNextLine()) {
                        String line = scanner.nextLine();
                        String[] tokens = line.split(",");
                        // Rows with another token count are skipped without failing the import. A
                        // blank line, for example, splits into a single token.
                        if (tokens.length != 27) {
                            continue;
                        }

                        LpmsB2SensorData data = new LpmsB2SensorData();
                        // Column 1 holds LocalTime in the shared pattern. Text the pattern cannot
                        // read throws ParseException, which aborts the whole import through the
                        // outer catch rather than skipping the row.
                        Date date = format.parse(tokens[1]);
                        if (date == null) {
                            continue;
                        }
                        // Column order follows the lpmsb2 export header: id, time, timestamp and
                        // frame, then acc, gyr, mag, euler, quat (four values) and linAcc, then
                        // pressure, altitude, temperature and battery. Any number that fails to
                        // parse aborts the import.
                        data.imuId = Integer.parseInt(tokens[0]);
                        data.localtime = date.getTime();
                        data.timestamp = Float.parseFloat(tokens[2]);
                        data.frameNumber = Integer.parseInt(tokens[3]);

                        data.acc[0] = Float.parseFloat(tokens[4]);
                        data.acc[1] = Float.parseFloat(tokens[5]);
                        data.acc[2] = Float.parseFloat(tokens[6]);
                        data.gyr[0] = Float.parseFloat(tokens[7]);
                        data.gyr[1] = Float.parseFloat(tokens[8]);
                        data.gyr[2] = Float.parseFloat(tokens[9]);
                        data.mag[0] = Float.parseFloat(tokens[10]);
                        data.mag[1] = Float.parseFloat(tokens[11]);
                        data.mag[2] = Float.parseFloat(tokens[12]);
                        data.euler[0] = Float.parseFloat(tokens[13]);
                        data.euler[1] = Float.parseFloat(tokens[14]);
                        data.euler[2] = Float.parseFloat(tokens[15]);
                        data.quat[0] = Float.parseFloat(tokens[16]);
                        data.quat[1] = Float.parseFloat(tokens[17]);
                        data.quat[2] = Float.parseFloat(tokens[18]);
                        data.quat[3] = Float.parseFloat(tokens[19]);
                        data.linAcc[0] = Float.parseFloat(tokens[20]);
                        data.linAcc[1] = Float.parseFloat(tokens[21]);
                        data.linAcc[2] = Float.parseFloat(tokens[22]);
                        data.pressure = Float.parseFloat(tokens[23]);
                        data.altitude = Float.parseFloat(tokens[24]);
                        data.temperature = Float.parseFloat(tokens[25]);
                        data.batteryLevel = Float.parseFloat(tokens[26]);

                        list.add(data);
                    }
                    // If every row was skipped, the data set still goes out with an empty list.
                    dataSet = new DataSet<LpmsB2SensorData>(info, list);
                } else {
                    List<LocalSensorData> list = new ArrayList<>();
                    while (scanner.hasNextLine()) {
                        String line = scanner.nextLine();
                        String[] tokens = line.split(",");
                        if (tokens.length != 18) {
                            continue;
                        }

                        LocalSensorData data = new LocalSensorData();
                        // Local rows have no sensor id or frame number, so time is column 0. Each
                        // value group sits two columns further left than in lpmsb2 (acc at 2
                        // instead of 4), and there are no euler or pressure-to-battery columns.
                        Date date = format.parse(tokens[0]);
                        if (date == null) {
                            continue;
                        }
                        data.localtime = date.getTime();
                        data.timestamp = Float.parseFloat(tokens[1]);

                        data.acc[0] = Float.parseFloat(tokens[2]);
                        data.acc[1] = Float.parseFloat(tokens[3]);
                        data.acc[2] = Float.parseFloat(tokens[4]);
                        data.gyr[0] = Float.parseFloat(tokens[5]);
                        data.gyr[1] = Float.parseFloat(tokens[6]);
                        data.gyr[2] = Float.parseFloat(tokens[7]);
                        data.mag[0] = Float.parseFloat(tokens[8]);
                        data.mag[1] = Float.parseFloat(tokens[9]);
                        data.mag[2] = Float.parseFloat(tokens[10]);
                        data.quat[0] = Float.parseFloat(tokens[11]);
                        data.quat[1] = Float.parseFloat(tokens[12]);
                        data.quat[2] = Float.parseFloat(tokens[13]);
                        data.quat[3] = Float.parseFloat(tokens[14]);
                        data.linAcc[0] = Float.parseFloat(tokens[15]);
                        data.linAcc[1] = Float.parseFloat(tokens[16]);
                        data.linAcc[2] = Float.parseFloat(tokens[17]);

                        list.add(data);
                    }
                    dataSet = new DataSet<LocalSensorData>(info, list);
                }
                String dataString = null;
                try {
                    dataString = dataSet.toJsonString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The whole data set is sent as a single JSON request body.
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), dataString);
                if (type.equals("lpmsb2")) {
                    // The user id is turned into a string by appending an empty string. The
                    // request runs on the io scheduler and its result is delivered on the Android
                    // main thread. lpmsb2 data goes to collectLpmsB2, local data to collectLocal
                    // below.
                    RetrofitHelper.getInstance().create().collectLpmsB2(UserManager.getInstance().getUserId() + "", body)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<BaseResponse>() {
                                // The Disposable is not kept, so nothing here cancels the upload.
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(BaseResponse response) {
                                    // Only a code equal to Constants.SUCCESS counts as success.
                                    // The caller's onSuccess runs before the user info is replaced
                                    // with the response data, converted by String.valueOf; any
                                    // other code reaches onFail with the server's message.
                                    if (response.getCode() == Constants.SUCCESS) {
                                        //上传成功
                                        callback.onSuccess(response.getMessage(), null);
                                        //更新userInfo信息
                                        UserManager.getInstance().setInfo(String.valueOf(response.getData()));
                                    } else {
                                        //上传失败
                                        callback.onFail(response.getMessage(), null);
                                    }
                                }

                                // A network error shows a toast, logs it and is passed on to the
                                // caller's onError.
                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.show(e.getMessage());
                                    LogUtil.e(e.getMessage());
                                    callback.onError(e.getMessage(), null);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                } else {
                    // Same handling as the lpmsb2 branch; only the endpoint differs.
                    RetrofitHelper.getInstance().create().collectLocal(UserManager.getInstance().getUserId() + "", body)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<BaseResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(BaseResponse response) {
                                    if (response.getCode() == Constants.SUCCESS) {
                                        //上传成功
                                        callback.onSuccess(response.getMessage(), null);
                                        //更新userInfo信息
                                        UserManager.getInstance().setInfo(String.valueOf(response.getData()));
                                    } else {
                                        //上传失败
                                        callback.onFail(response.getMessage(), null);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.show(e.getMessage());
                                    LogUtil.e(e.getMessage());
                                    callback.onError(e.getMessage(), null);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            } catch (Exception e) {
                // Exceptions from opening, reading, parsing or building the request end here as
                // onError. Failures of the network call itself go to the observer's onError
                // instead.
                e.printStackTrace();
                callback.onError(e.getMessage(), null);
            } finally {
                // Closing the Scanner also closes the content stream it wraps. This happens on
                // every path, including the early return for an unknown type.
                if (scanner != null) {
                    scanner.close();
                }
            }
        }).start();
    }

    //导出数据集至CSV
    //dataSet为待导出的数据集
    //callback的参数为是否成功，失败原因
    public static void exportToCsv(Context context, DataSet dataSet, Callback callback) {
        // Export also runs on a plain background thread, so each of its callbacks, success or
        // failure, is invoked on that thread rather than the main thread.
        new Thread(() -> {
            SimpleDateFormat format = (SimpleDateFormat) FileUtil.format.clone();
            try {
                // The data set name is used unchanged as the file name. A set named walk1, for
                // example, becomes datasets/walk1.csv under the app's external files folder.
                String fileName = dataSet.getInfo().getName() + ".csv";
                String path = context.getExternalFilesDir(null) + "/datasets";
                File folder = new File(path);
                // mkdir creates only the datasets folder itself, not missing parents. If it fails,
                // the callback gets onError and nothing is written.
                if (!folder.exists() && !folder.mkdir()) {
                    callback.onError("创建文件夹失败", null);
                    return;
                }

                File file = new File(folder, fileName);
                // An earlier export with the same name is replaced. It is deleted first because
                // createNewFile returns false when the file already exists.
                if (file.exists()) {
                    file.delete();
                }

                if (!file.createNewFile()) {
                    callback.onError("创建文件失败", null);
                    return;
                }

                FileOutputStream fos = new FileOutputStream(file);
                // The writer uses the platform default charset.
                OutputStreamWriter osw = new OutputStreamWriter(fos);

                // Only the types local and lpmsb2 write a header and rows. Any other type leaves
                // the new file empty and still reports onSuccess.
                if (dataSet.getInfo().getType().equals("local")) {
                    // The header splits into 18 comma-separated names, the count importFromCsv
                    // maps to local. The spaces inside it do not matter because import only counts
                    // tokens.
                    String headerLine = "LocalTime, TimeStamp (s), AccX (g), AccY (g), AccZ (g), GyroX (deg/s), GyroY (deg/s), GyroZ (deg/s), MagX (uT), MagY (uT), MagZ (uT), QuatW, QuatX, QuatY, QuatZ, LinAccX(g) , LinAccY(g) , LinAccZ(g)\n";
                    osw.append(headerLine);

                    List<LocalSensorData> list = dataSet.getContent();
                    for (LocalSensorData sensorData : list) {
                        // Time is written in the shared pattern so import can parse it back. Other
                        // values are written with String.valueOf.
                        osw.append(format.format(new Date(sensorData.localtime)))
                                .append(",").append(String.valueOf(sensorData.timestamp)).append(",")
                                .append(String.valueOf((sensorData.acc[0]))).append(",")
                                .append(String.valueOf(sensorData.acc[1])).append(",")
                                .append(String.valueOf(sensorData.acc[2])).append(",")
                                .append(String.valueOf(sensorData.gyr[0])).append(",")
                                .append(String.valueOf(sensorData.gyr[1])).append(",")
                                .append(String.valueOf(sensorData.gyr[2])).append(",")
                                .append(String.valueOf(sensorData.mag[0])).append(",")
                                .append(String.valueOf(sensorData.mag[1])).append(",")
                                .append(String.valueOf(sensorData.mag[2])).append(",")
                                .append(String.valueOf(sensorData.quat[0])).append(",")
                                .append(String.valueOf(sensorData.quat[1])).append(",")
                                .append(String.valueOf(sensorData.quat[2])).append(",")
                                .append(String.valueOf(sensorData.quat[3])).append(",")
                                .append(String.valueOf(sensorData.linAcc[0])).append(",")
                                .append(String.valueOf(sensorData.linAcc[1])).append(",")
                                .append(String.valueOf(sensorData.linAcc[2])).append("\n");
                    }
                } else if (dataSet.getInfo().getType().equals("lpmsb2")) {
                    LogUtil.d("11111111");
                    // The header splits into 27 names, the count importFromCsv maps to lpmsb2. Row
                    // values must stay in this order to line up with the token indexes used on
                    // import.
                    String headerLine = "SensorId," + "LocalTime,TimeStamp (s),FrameNumber, AccX (g), AccY (g), AccZ (g), GyroX (deg/s), GyroY (deg/s), GyroZ (deg/s), MagX (uT), MagY (uT), MagZ (uT), EulerX(deg) , EulerY(deg) , EulerZ(deg) "
                            + ", QuatW, QuatX, QuatY, QuatZ, LinAccX(g) , LinAccY(g) , LinAccZ(g) , Pressure(kPa), Altitude(m), Temperature(degC), BatteryLevel(%)\n";
                    osw.append(headerLine);
                    List<LpmsB2SensorData> list = dataSet.getContent();
                    // Fields are written in header order, and String.valueOf on a float gives text
                    // that Float.parseFloat turns back into the same value, so an exported file
                    // imports with the same numbers.
                    for (LpmsB2SensorData sensorData : list) {
                        osw.append(String.valueOf(sensorData.imuId)).append(",")
                                .append(format.format(new Date(sensorData.localtime)))
                                .append(",").append(String.valueOf(sensorData.timestamp)).append(",")
                                .append(String.valueOf(sensorData.frameNumber)).append(",")
                                .append(String.valueOf((sensorData.acc[0]))).append(",")
                                .append(String.valueOf(sensorData.acc[1])).append(",")
                                .append(String.valueOf(sensorData.acc[2])).append(",")
                                .append(String.valueOf(sensorData.gyr[0])).append(",")
                                .append(String.valueOf(sensorData.gyr[1])).append(",")
                                .append(String.valueOf(sensorData.gyr[2])).append(",")
                                .append(String.valueOf(sensorData.mag[0])).append(",")
                                .append(String.valueOf(sensorData.mag[1])).append(",")
                                .append(String.valueOf(sensorData.mag[2])).append(",")
                                .append(String.valueOf(sensorData.euler[0])).append(",")
                                .append(String.valueOf(sensorData.euler[1])).append(",")
                                .append(String.valueOf(sensorData.euler[2])).append(",")
                                .append(String.valueOf(sensorData.quat[0])).append(",")
                                .append(String.valueOf(sensorData.quat[1])).append(",")
                                .append(String.valueOf(sensorData.quat[2])).append(",")
                                .append(String.valueOf(sensorData.quat[3])).append(",")
                                .append(String.valueOf(sensorData.linAcc[0])).append(",")
                                .append(String.valueOf(sensorData.linAcc[1])).append(",")
                                .append(String.valueOf(sensorData.linAcc[2])).append(",")
                                .append(String.valueOf(sensorData.pressure)).append(",")
                                .append(String.valueOf(sensorData.altitude)).append(",")
                                .append(String.valueOf(sensorData.temperature)).append(",")
                                .append(String.valueOf(sensorData.batteryLevel)).append("\n");
                    }
                }
                LogUtil.d("2222222");
                // The writer must be closed before onSuccess so that its buffered rows reach the
                // file.
                osw.close();
                fos.close();
                callback.onSuccess(null, null);
            } catch (Exception e) {
                // Failures while writing report onFail, while folder or file creation failures
                // above report onError, so callers see two different failure methods.
                LogUtil.d("33333333");
                e.printStackTrace();
                callback.onFail(e.getMessage(), null);
            }
        }).start();
    }

    //根据文件名判断csv文件是否存在
    public static boolean isCsvExists(Context context, String name) {
        // The path is built the same way as in exportToCsv, so this tells whether a data set with
        // this name has been exported.
        String path = context.getExternalFilesDir(null) + "/datasets/" + name + ".csv";
        File file = new File(path);
        return file.exists();
    }

    //打开数据集临时文件写入器，用于往里面写入数据
    public static OutputStreamWriter getDataSetTempFileWriter(Context context) {
        //先删除旧的临时文件
        deleteDataSetTempFile(context);
        // The caller owns the returned writer and must close it; null comes back when the file
        // cannot be created or opened. getTempDataSet expects the first written line to be the
        // type, local or lpmsb2, followed by comma rows whose time is epoch milliseconds.
        try {
            File tmpFile = new File(context.getFilesDir(), "tmpdata");
            // createNewFile returns false if the file is still there, for example when the
            // deletion above failed. In that case no writer is returned.
            if (tmpFile.createNewFile()) {
                FileOutputStream fos = new FileOutputStream(tmpFile);
                return new OutputStreamWriter(fos);
            } else {
                LogUtil.e("tmpFile.createNewFile()=" + tmpFile.createNewFile());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("e=" + e.getMessage());
        }
        return null;
    }

    /**
     * The result is false both when there was no tmpdata file and when it could not be removed.
     */
    public static boolean deleteDataSetTempFile(Context context) {
        File tmpFile = new File(context.getFilesDir(), "tmpdata");
        LogUtil.e("context.getFilesDir()=" + context.getFilesDir());
        return tmpFile.delete();
    }

    //检查数据集临时文件是否存在
    public static boolean isDataSetTempFileExists(Context context) {
        File tmpFile = new File(context.getFilesDir(), "tmpdata");
        return tmpFile.exists();
    }

    //获取数据集临时文件类型
    public static String getTempDataSetType(Context context) {
        File tmpFile = new File(context.getFilesDir(), "tmpdata");
        try {
            FileInputStream fis = new FileInputStream(tmpFile);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader bufferedReader = new BufferedReader(isr);
            // The type is the first line. This returns null for an empty file and an empty string
            // when the file is missing or unreadable, so callers must handle both.
            String type = bufferedReader.readLine();
            bufferedReader.close();
            isr.close();
            fis.close();
            return type;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    //读取临时数据集
    public static DataSet getTempDataSet(Context context, String name) {
        File tmpFile = new File(context.getFilesDir(), "tmpdata");
        try {
            FileInputStream fis = new FileInputStream(tmpFile);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader bufferedReader = new BufferedReader(isr);
            // type is null for an empty file. type.equals then throws NullPointerException, which
            // the catch turns into a null return.
            String type = bufferedReader.readLine();

            DataSet dataSet;
            if (type.equals("local")) {
                List<LocalSensorData> list = new ArrayList<>();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    String[] tokens = line.split(",");
                    // Rows with another token count are skipped, as in CSV import.
                    if (tokens.length != 18) {
                        continue;
                    }

                    LocalSensorData data = new LocalSensorData();
                    // Unlike the CSV, the temp file stores time as a raw epoch-millisecond long,
                    // so no date pattern is involved. A non-numeric value aborts the whole read
                    // and returns null.
                    data.localtime = Long.parseLong(tokens[0]);
                    data.timestamp = Float.parseFloat(tokens[1]);

                    data.acc[0] = Float.parseFloat(tokens[2]);
                    data.acc[1] = Float.parseFloat(tokens[3]);
                    data.acc[2] = Float.parseFloat(tokens[4]);
                    data.gyr[0] = Float.parseFloat(tokens[5]);
                    data.gyr[1] = Float.parseFloat(tokens[6]);
                    data.gyr[2] = Float.parseFloat(tokens[7]);
                    data.mag[0] = Float.parseFloat(tokens[8]);
                    data.mag[1] = Float.parseFloat(tokens[9]);
                    data.mag[2] = Float.parseFloat(tokens[10]);
                    data.quat[0] = Float.parseFloat(tokens[11]);
                    data.quat[1] = Float.parseFloat(tokens[12]);
                    data.quat[2] = Float.parseFloat(tokens[13]);
                    data.quat[3] = Float.parseFloat(tokens[14]);
                    data.linAcc[0] = Float.parseFloat(tokens[15]);
                    data.linAcc[1] = Float.parseFloat(tokens[16]);
                    data.linAcc[2] = Float.parseFloat(tokens[17]);
                    list.add(data);
                }
                // The info is built after all rows are read, with id -1 and the current time, the
                // same shape importFromCsv uses.
                DataSetInfo info = new DataSetInfo(-1, name, type, false, new Timestamp(System.currentTimeMillis()).toString());
                dataSet = new DataSet<LocalSensorData>(info, list);
            } else if (type.equals("lpmsb2")) {
                List<LpmsB2SensorData> list = new ArrayList<>();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    String[] tokens = line.split(",");
                    if (tokens.length != 27) {
                        continue;
                    }

                    LpmsB2SensorData data = new LpmsB2SensorData();
                    // lpmsb2 rows keep the CSV column order, except that column 1 holds epoch
                    // milliseconds.
                    data.imuId = Integer.parseInt(tokens[0]);
                    data.localtime = Long.parseLong(tokens[1]);
                    data.timestamp = Float.parseFloat(tokens[2]);
                    data.frameNumber = Integer.parseInt(tokens[3]);

                    data.acc[0] = Float.parseFloat(tokens[4]);
                    data.acc[1] = Float.parseFloat(tokens[5]);
                    data.acc[2] = Float.parseFloat(tokens[6]);
                    data.gyr[0] = Float.parseFloat(tokens[7]);
                    data.gyr[1] = Float.parseFloat(tokens[8]);
                    data.gyr[2] = Float.parseFloat(tokens[9]);
                    data.mag[0] = Float.parseFloat(tokens[10]);
                    data.mag[1] = Float.parseFloat(tokens[11]);
                    data.mag[2] = Float.parseFloat(tokens[12]);
                    data.euler[0] = Float.parseFloat(tokens[13]);
                    data.euler[1] = Float.parseFloat(tokens[14]);
                    data.euler[2] = Float.parseFloat(tokens[15]);
                    data.quat[0] = Float.parseFloat(tokens[16]);
                    data.quat[1] = Float.parseFloat(tokens[17]);
                    data.quat[2] = Float.parseFloat(tokens[18]);
                    data.quat[3] = Float.parseFloat(tokens[19]);
                    data.linAcc[0] = Float.parseFloat(tokens[20]);
                    data.linAcc[1] = Float.parseFloat(tokens[21]);
                    data.linAcc[2] = Float.parseFloat(tokens[22]);
                    data.pressure = Float.parseFloat(tokens[23]);
                    data.altitude = Float.parseFloat(tokens[24]);
                    data.temperature = Float.parseFloat(tokens[25]);
                    data.batteryLevel = Float.parseFloat(tokens[26]);
                    list.add(data);
                }
                DataSetInfo info = new DataSetInfo(-1, name, type, false, new Timestamp(System.currentTimeMillis()).toString());
                dataSet = new DataSet<LpmsB2SensorData>(info, list);
            } else {
                // Any other first line yields null, the same result as a read failure.
                LogUtil.e("type is null");
                dataSet = null;
            }
            bufferedReader.close();
            isr.close();
            fis.close();
            return dataSet;
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    //打开本应用的数据集
    public static void openDataSetFile(Context context, String fileName, Callback callback) {
        // The path matches exportToCsv output. The callback is passed along, but openFileIntent
        // never invokes it.
        openFileIntent(context, context.getExternalFilesDir(null) + "/datasets/" + fileName + ".csv", "csv", callback);
    }

    //分享本应用的数据集文件
    public static void shareDataSetFile(Activity activity, String fileName) {
        String path = activity.getExternalFilesDir(null) + "/datasets/" + fileName + ".csv";
        // The authority must match the FileProvider declared for the app, and the file must lie in
        // a folder that provider exposes; otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, "com.obtenor.fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Sharing uses text/plain even for CSV. The stream URI together with the read-grant flag
        // lets the receiving app open the file without storage permission of its own.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享数据集"));
    }

    //分享本应用的报告文件
    public static void shareReportFile(Activity activity, String fileName) {
        // Reports sit directly in the external files folder, not under datasets, so fileName must
        // include its extension.
        String path = activity.getExternalFilesDir(null) + "/" + fileName;
        Uri uri = FileProvider.getUriForFile(activity, "com.obtenor.fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享报告"));
    }

    private static void openFileIntent(Context context, String fileName, String fileType, Callback callback) {
        // Null or empty names return at once. The callback is not invoked on any path in this
        // method.
        if(fileName ==null || fileName.isEmpty()){
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, "com.obtenor.fileprovider", new File(fileName));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //未知的文件类型不设置数据
        String type = null;
        // The MIME type comes from the extension the caller passes, not from the file name. doc
        // and docx share the msword type, and xls and csv both go out as text/csv; any other
        // extension leaves the intent without data or type.
        if (fileType.equals("doc") || fileType.equals("docx")) {
            type = "application/msword";
        } else if (fileType.equals("ppt")) {
            type = "application/vnd.ms-powerpoint";
        } else if (fileType.equals("xls") || fileType.equals("csv")) {
            type = "text/csv";
        }
        if (type != null) {
            intent.setDataAndType(uri, type);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If no app can handle the intent, startActivity throws ActivityNotFoundException, and it
        // is not caught here.
        context.startActivity(intent);
    }

    //打开docx报告文件
    public static void openReportFile(Context context, String docxName, Callback callback) {
        // The file is resolved against the application's external files folder, which is the same
        // app folder any of its contexts would give. Reports are always opened with the docx type.
        openFileIntent(context, TJVIBAPP.getApplication().getExternalFilesDir(null) + "/" + docxName, "docx", callback);
    }

    //删除docx报告文件
    public static void deleteReportFile(String docxName) {
        String path = TJVIBAPP.getApplication().getExternalFilesDir(null) + "/";
        File file = new File(path + docxName);
        // The result of delete is ignored, so a missing file passes without notice.
        file.delete();
    }
}
