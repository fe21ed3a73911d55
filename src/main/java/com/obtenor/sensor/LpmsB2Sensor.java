/*
 * Talks to one LPMS-B2 over Bluetooth RFCOMM, using framed request and reply messages. connect
 * opens the socket, starts a read thread and then runs readSettings; the sensor counts as
 * connected only after every query has been answered. The read thread splits incoming bytes into
 * frames. Data frames are parsed using the current config bitmask and pushed to dataQueue, while
 * other frames wake the one sender waiting in send, coordinated through replyLock and
 * replyCommand. Settings change through synchronized command-mode sequences that re-read config.
 * Recording state, the record list and the temp-file writer are static, so frames from every
 * connected instance go into one data set.
 */
package com.obtenor.sensor;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.obtenor.Constants;
import com.obtenor.bean.DataSet;
import com.obtenor.bean.DataSetInfo;
import com.obtenor.common.Callback;
import com.obtenor.util.FileUtil;
import com.obtenor.util.LogUtil;
import com.obtenor.util.Manager.UserManager;
import com.obtenor.util.retrofit.BaseResponse;
import com.obtenor.util.retrofit.RetrofitHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

/**
 * LPMS-B2 蓝牙传感器（LP-Research）：经 RFCOMM（串口协议）以 LP-BUS 帧通信。
 * 帧：0x3A | 传感器 id(2) | 命令(2) | 数据长度(2) | 数据 | LRC(2) | 0x0D 0x0A，均为小端；
 * LRC 为 id、命令、长度和数据各字节之和的低 16 位。
 * 设置在命令模式下发送，发完回到数据流模式；数据帧（命令 9）由读线程解析入队。
 * 记录是静态的，同时覆盖所有已连接的 B2 传感器。
 */
public class LpmsB2Sensor extends Sensor<LpmsB2SensorData> {

    /**
     * The standard Serial Port Profile UUID, used to open the RFCOMM channel.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    // LP-BUS 命令号
    static final int REPLY_ACK = 0;
    static final int REPLY_NACK = 1;
    static final int GET_CONFIG = 4;
    static final int GOTO_COMMAND_MODE = 6;
    static final int GOTO_STREAM_MODE = 7;
    static final int GET_SENSOR_DATA = 9;
    static final int SET_TRANSMIT_DATA = 10;
    static final int SET_STREAM_FREQ = 11;
    static final int SET_ORIENTATION_OFFSET = 18;
    static final int SET_IMU_ID = 20;
    static final int GET_IMU_ID = 21;
    static final int SET_GYR_RANGE = 25;
    static final int GET_GYR_RANGE = 26;
    static final int SET_ACC_RANGE = 31;
    static final int GET_ACC_RANGE = 32;
    static final int SET_MAG_RANGE = 33;
    static final int GET_MAG_RANGE = 34;
    static final int SET_FILTER_MODE = 41;
    static final int GET_FILTER_MODE = 42;
    static final int SET_TIMESTAMP = 66;
    static final int RESET_ORIENTATION_OFFSET = 82;
    static final int GET_BATTERY_LEVEL = 87;

    // 配置寄存器中的数据发送位
    static final int PRESSURE_OUTPUT = 1 << 9;
    static final int MAG_OUTPUT = 1 << 10;
    static final int ACC_OUTPUT = 1 << 11;
    static final int GYR_OUTPUT = 1 << 12;
    static final int TEMPERATURE_OUTPUT = 1 << 13;
    static final int ANGULAR_VELOCITY_OUTPUT = 1 << 16;
    static final int EULER_OUTPUT = 1 << 17;
    static final int QUAT_OUTPUT = 1 << 18;
    static final int ALTITUDE_OUTPUT = 1 << 19;
    static final int LINACC_OUTPUT = 1 << 21;
    // 配置寄存器低 3 位：数据流频率序号
    private static final int[] STREAM_FREQS = {5, 10, 25, 50, 100, 200, 400};

    /**
     * Each command waits at most this long for its reply; MAX_QUEUE bounds dataQueue so unread
     * frames cannot grow without limit.
     */
    private static final int REPLY_TIMEOUT_MS = 1000;
    private static final int MAX_QUEUE = 1000;

    private final String deviceName;
    private final String address;

    private BluetoothSocket socket;
    private InputStream in;
    private OutputStream out;
    private Thread readThread;
    /**
     * Volatile because disconnect writes it on a caller thread while the read thread polls it.
     */
    private volatile boolean reading;

    /**
     * Used as the target id of every outgoing frame; it starts at 1 until GET_IMU_ID answers
     * during connect.
     */
    private int imuId = 1;
    private int gyroRange;
    private int accRange;
    private int magRange;
    private int filterMode;
    /**
     * Last bitmask read with GET_CONFIG; parseSensorData relies on it to know which fields a data
     * frame contains and in what order.
     */
    private int config;
    private float batteryLevel;
    /**
     * Counted locally per parsed frame, not taken from the sensor, so it restarts at 0 for each
     * new instance.
     */
    private int frameNumber;

    // 命令应答：等待中的命令号与收到的应答数据
    private final Object replyLock = new Object();
    /**
     * A value of -1 means no sender is waiting, and reply frames that arrive then are dropped.
     */
    private int replyCommand = -1;
    private byte[] replyData;

    /**
     * Shared by all instances; record runs on each sensor's read thread, so every access is
     * synchronized on records.
     */
    private static boolean isRecording = false;
    private static final ArrayList<LpmsB2SensorData> records = new ArrayList<>();
    private static Context context;

    /**
     * deviceName 是此前为该地址保存的名称；没有时用设备的蓝牙名称
     */
    public LpmsB2Sensor(String deviceName, String address) {
        super();
        // The name lookup needs the Bluetooth adapter and may itself give null if the device name
        // is not known.
        if (deviceName == null) {
            deviceName = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address).getName();
        }
        this.deviceName = deviceName;
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * 阻塞：建立 RFCOMM 连接，读出传感器配置后进入数据流模式
     */
    @Override
    public boolean connect() {
        // CONNECTING is set before blocking, so other threads can see that a connection attempt is
        // under way.
        connectionStatus = SENSOR_STATUS_CONNECTING;
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice device = adapter.getRemoteDevice(address);
            // Cancelling discovery first avoids a running scan slowing down or breaking the socket
            // connect.
            adapter.cancelDiscovery();
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            in = socket.getInputStream();
            out = socket.getOutputStream();
        } catch (IOException | RuntimeException e) {
            LogUtil.e("connect " + address + " " + e.getMessage());
            closeSocket();
            connectionStatus = SENSOR_STATUS_DISCONNECTED;
            return false;
        }

        // The read thread must run before readSettings, because only it delivers the replies that
        // send waits for.
        reading = true;
        readThread = new Thread(this::readLoop, "LpmsB2-" + address);
        readThread.start();

        // Any failed query tears down the socket and thread, so a sensor is never left half
        // connected.
        if (!readSettings()) {
            disconnect();
            return false;
        }
        connectionStatus = SENSOR_STATUS_CONNECTED;
        return true;
    }

    @Override
    public void disconnect() {
        // reading is cleared before the socket closes, so the read thread's resulting IOException
        // is not treated as an unexpected drop.
        reading = false;
        closeSocket();
        if (readThread != null) {
            // The interrupt releases a read thread that is not blocked on the socket; a blocked
            // read ends when the socket closes.
            readThread.interrupt();
            readThread = null;
        }
        connectionStatus = SENSOR_STATUS_DISCONNECTED;
    }

    private void closeSocket() {
        try {
            if (socket != null) socket.close();
        } catch (IOException e) {
            LogUtil.e(e.getMessage());
        }
        socket = null;
    }

    /**
     * 命令模式下读出 IMU ID、量程、滤波模式、配置和电量，再回到数据流模式
     */
    private synchronized boolean readSettings() {
        // Each step stops at the first failure and returns false without going back to stream
        // mode; connect then disconnects.
        if (!command(GOTO_COMMAND_MODE, null)) return false;
        byte[] r;
        if ((r = query(GET_IMU_ID)) == null) return false;
        imuId = toInt(r);
        if ((r = query(GET_GYR_RANGE)) == null) return false;
        gyroRange = toInt(r);
        if ((r = query(GET_ACC_RANGE)) == null) return false;
        accRange = toInt(r);
        if ((r = query(GET_MAG_RANGE)) == null) return false;
        magRange = toInt(r);
        if ((r = query(GET_FILTER_MODE)) == null) return false;
        filterMode = toInt(r);
        if ((r = query(GET_BATTERY_LEVEL)) == null) return false;
        // The battery level arrives as a little-endian float32, not an int.
        batteryLevel = ByteBuffer.wrap(r).order(ByteOrder.LITTLE_ENDIAN).getFloat();
        if (!readConfig()) return false;
        return command(GOTO_STREAM_MODE, null);
    }

    private boolean readConfig() {
        byte[] r = query(GET_CONFIG);
        if (r == null) return false;
        config = toInt(r);
        // The low 3 bits pick the frequency, and values above 6 are clamped to the last entry:
        // bits 4 give 100, bits 7 give min(7, 6) = 6, which is 400.
        streamingFrequency = STREAM_FREQS[Math.min(config & 0x7, STREAM_FREQS.length - 1)];
        return true;
    }

    /**
     * 在命令模式下发送一条设置，成功后刷新配置，最后回到数据流模式
     */
    private synchronized boolean setting(int cmd, int value) {
        // Refused unless fully connected, so settings never interleave with connect's own
        // readSettings.
        if (connectionStatus != SENSOR_STATUS_CONNECTED) return false;
        // The && chain stops at the first step that fails; config is refreshed only when the new
        // setting was acknowledged.
        boolean ok = command(GOTO_COMMAND_MODE, null)
                && command(cmd, int32(value))
                && readConfig();
        // Stream mode is requested whatever the result, so a failed setting does not leave the
        // sensor in command mode; its own result is ignored.
        command(GOTO_STREAM_MODE, null);
        return ok;
    }

    // 发送命令并等待 ACK
    private boolean command(int cmd, byte[] data) {
        // A plain command expects a REPLY_ACK frame; only a non-null reply counts as success.
        byte[] r = send(cmd, data, REPLY_ACK);
        return r != null;
    }

    // 发送查询命令，返回应答数据
    private byte[] query(int cmd) {
        // A query's answer comes back under the same command number, so that number is the reply
        // awaited.
        return send(cmd, null, cmd);
    }

    private byte[] send(int cmd, byte[] data, int expected) {
        synchronized (replyLock) {
            // The expected reply is set under the lock before the frame is written; the read
            // thread can only take the lock once wait releases it, so a fast reply is not missed.
            replyCommand = expected;
            replyData = null;
            try {
                out.write(frame(imuId, cmd, data));
                out.flush();
                long end = System.currentTimeMillis() + REPLY_TIMEOUT_MS;
                // The loop keeps waiting until the deadline when woken without data, for example
                // by a spurious wakeup.
                while (replyData == null) {
                    long left = end - System.currentTimeMillis();
                    if (left <= 0) {
                        LogUtil.e("LP-BUS command " + cmd + " got no reply");
                        return null;
                    }
                    replyLock.wait(left);
                }
                return replyData;
            } catch (IOException | InterruptedException e) {
                LogUtil.e("LP-BUS command " + cmd + " " + e.getMessage());
                return null;
            } finally {
                // Reset in finally, so a reply that arrives after a timeout or error finds no
                // waiter and is dropped.
                replyCommand = -1;
            }
        }
    }

    /**
     * Builds one outgoing frame; frame(1, 6, null) gives 3A 01 00 06 00 00 00, then LRC 1+6 = 7 as
     * 07 00, then 0D 0A, 11 bytes in all.
     */
    static byte[] frame(int id, int cmd, byte[] data) {
        int n = data == null ? 0 : data.length;
        ByteBuffer b = ByteBuffer.allocate(11 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 0x3A).putShort((short) id).putShort((short) cmd).putShort((short) n);
        if (n > 0) b.put(data);
        int lrc = 0;
        // Bytes 1 to 6+n cover id, command, length and data; the (short) cast keeps only the low
        // 16 bits of the sum.
        for (int i = 1; i < 7 + n; i++) lrc += b.get(i) & 0xFF;
        b.putShort((short) lrc).put((byte) 0x0D).put((byte) 0x0A);
        return b.array();
    }

    private static byte[] int32(int v) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array();
    }

    private static int toInt(byte[] r) {
        // Replies shorter than 4 bytes are read as 0 instead of throwing BufferUnderflowException.
        return r.length < 4 ? 0 : ByteBuffer.wrap(r).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    /**
     * 读线程：按帧头、长度和 LRC 拆帧；数据帧入队（记录时同时写入临时文件），其它帧作为命令应答
     */
    private void readLoop() {
        // Unconsumed bytes are kept across reads, so a frame split over two reads is completed on
        // the next pass.
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[512];
        try {
            while (reading) {
                int n = in.read(chunk);
                // -1 means the stream has ended, which leaves the loop the same way an IOException
                // does.
                if (n < 0) break;
                buf.write(chunk, 0, n);
                byte[] bytes = buf.toByteArray();
                int pos = 0;
                while (true) {
                    while (pos < bytes.length && bytes[pos] != 0x3A) pos++;
                    // 11 bytes is the smallest frame (no data); fewer means waiting for more
                    // input.
                    if (bytes.length - pos < 11) break;
                    ByteBuffer b = ByteBuffer.wrap(bytes, pos, bytes.length - pos).order(ByteOrder.LITTLE_ENDIAN);
                    b.get();
                    b.getShort();
                    int cmd = b.getShort() & 0xFFFF;
                    int len = b.getShort() & 0xFFFF;
                    // The header is complete, but the data, LRC or terminator may still be on the
                    // way.
                    if (bytes.length - pos < 11 + len) break;
                    int lrc = 0;
                    for (int i = pos + 1; i < pos + 7 + len; i++) lrc += bytes[i] & 0xFF;
                    int got = (bytes[pos + 7 + len] & 0xFF) | (bytes[pos + 8 + len] & 0xFF) << 8;
                    // On a bad LRC or terminator only one byte is skipped, so a 0x3A inside the
                    // payload that started a false match still lets the real frame be found.
                    if ((lrc & 0xFFFF) != got || bytes[pos + 9 + len] != 0x0D || bytes[pos + 10 + len] != 0x0A) {
                        pos++;
                        continue;
                    }
                    byte[] data = new byte[len];
                    System.arraycopy(bytes, pos + 7, data, 0, len);
                    pos += 11 + len;
                    // Data frames go to the queue; every other command number is treated as a
                    // possible reply.
                    if (cmd == GET_SENSOR_DATA) {
                        parseSensorData(data);
                    } else {
                        synchronized (replyLock) {
                            // A NACK also matches a waiting plain command; it wakes the waiter
                            // without setting replyData.
                            if (cmd == replyCommand || (cmd == REPLY_NACK && replyCommand == REPLY_ACK)) {
                                if (cmd != REPLY_NACK) replyData = data;
                                replyLock.notifyAll();
                            }
                        }
                    }
                }
                buf.reset();
                // Only the bytes after the last consumed frame or skipped byte are carried into
                // the next read.
                buf.write(bytes, pos, bytes.length - pos);
            }
        } catch (IOException e) {
            LogUtil.e("LpmsB2 read " + e.getMessage());
        }
        // 连接意外中断时标记为断开
        if (reading) {
            reading = false;
            connectionStatus = SENSOR_STATUS_DISCONNECTED;
        }
    }

    // 数据帧：uint32 时间戳（×0.0025 s），随后按发送位依次为 float32 小端的各项
    private void parseSensorData(byte[] data) {
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        LpmsB2SensorData d = new LpmsB2SensorData();
        try {
            // Raw ticks are unsigned and 2.5 ms each: 400 ticks give 1.0 s.
            d.timestamp = (b.getInt() & 0xFFFFFFFFL) * 0.0025f;
            // The field order is fixed: gyr, acc, mag, angular velocity, quaternion, euler, linear
            // acceleration, then single floats for pressure, altitude and temperature. Each block
            // is present only when its bit is set in config.
            if ((config & GYR_OUTPUT) != 0) readFloats(b, d.gyr);
            if ((config & ACC_OUTPUT) != 0) readFloats(b, d.acc);
            if ((config & MAG_OUTPUT) != 0) readFloats(b, d.mag);
            if ((config & ANGULAR_VELOCITY_OUTPUT) != 0) readFloats(b, d.angVel);
            if ((config & QUAT_OUTPUT) != 0) readFloats(b, d.quat);
            if ((config & EULER_OUTPUT) != 0) readFloats(b, d.euler);
            if ((config & LINACC_OUTPUT) != 0) readFloats(b, d.linAcc);
            if ((config & PRESSURE_OUTPUT) != 0) d.pressure = b.getFloat();
            if ((config & ALTITUDE_OUTPUT) != 0) d.altitude = b.getFloat();
            if ((config & TEMPERATURE_OUTPUT) != 0) d.temperature = b.getFloat();
        } catch (RuntimeException e) {
            LogUtil.e("LpmsB2 short data frame " + data.length);
            return;
        }
        d.imuId = imuId;
        d.localtime = System.currentTimeMillis();
        d.frameNumber = frameNumber++;
        d.batteryLevel = batteryLevel;

        record(d);
        // The newest frame goes to the front and the oldest are trimmed from the back, so at most
        // MAX_QUEUE frames stay queued.
        synchronized (dataQueue) {
            dataQueue.addFirst(d);
            while (dataQueue.size() > MAX_QUEUE) dataQueue.removeLast();
        }
    }

    private static void readFloats(ByteBuffer b, float[] target) {
        for (int i = 0; i < target.length; i++) target[i] = b.getFloat();
    }

    @Override
    public void setStreamFrequency(int frequency) {
        // The value is sent unchanged; on success readConfig updates streamingFrequency from the
        // sensor's own reply.
        setting(SET_STREAM_FREQ, frequency);
    }

    /**
     * 将传感器的时间戳清零
     */
    @Override
    public synchronized void resetTimestamp() {
        // Each command's result is ignored, so a failed step still goes on to return to stream
        // mode.
        if (connectionStatus != SENSOR_STATUS_CONNECTED) return;
        command(GOTO_COMMAND_MODE, null);
        command(SET_TIMESTAMP, int32(0));
        command(GOTO_STREAM_MODE, null);
    }

    /**
     * 取出队列中最新的一帧并清空队列；没有新数据时返回 null
     */
    @Override
    public LpmsB2SensorData getData() {
        synchronized (dataQueue) {
            // Frames older than the newest are thrown away, so callers sample the latest value
            // rather than reading every frame.
            LpmsB2SensorData last = dataQueue.peekFirst();
            dataQueue.clear();
            return last;
        }
    }

    public int getImuId() {
        return imuId;
    }

    /**
     * 新 ID 在应答后生效，之后的帧以新 ID 发送
     */
    public void setImuId(int id) {
        // imuId changes only after success; every frame of the setting itself, including the
        // config re-read, still uses the old id.
        if (setting(SET_IMU_ID, id)) imuId = id;
    }

    public int getGyroRange() {
        return gyroRange;
    }

    public void setGyroRange(int range) {
        if (setting(SET_GYR_RANGE, range)) gyroRange = range;
    }

    public int getAccRange() {
        return accRange;
    }

    public void setAccRange(int range) {
        if (setting(SET_ACC_RANGE, range)) accRange = range;
    }

    public int getMagRange() {
        return magRange;
    }

    public void setMagRange(int range) {
        if (setting(SET_MAG_RANGE, range)) magRange = range;
    }

    public int getFilterMode() {
        return filterMode;
    }

    public void setFilterMode(int mode) {
        if (setting(SET_FILTER_MODE, mode)) filterMode = mode;
    }

    /**
     * mode: 0 object, 1 heading, 2 alignment
     */
    public void setOrientationOffset(int mode) {
        // The mode value is sent unchanged; the result is not checked.
        setting(SET_ORIENTATION_OFFSET, mode);
    }

    public synchronized void resetOrientationOffset() {
        if (connectionStatus != SENSOR_STATUS_CONNECTED) return;
        command(GOTO_COMMAND_MODE, null);
        command(RESET_ORIENTATION_OFFSET, null);
        command(GOTO_STREAM_MODE, null);
    }

    /**
     * bitmask 由各数据发送位组成，传感器应答后按新配置解析数据帧
     */
    public void setTransmissionData(int bitmask) {
        // setting re-reads config on success, so the next data frame is parsed with the new field
        // layout.
        setting(SET_TRANSMIT_DATA, bitmask);
    }

    public boolean isAccDataEnabled() {
        // These flags reflect the last config read, not an unconfirmed request.
        return (config & ACC_OUTPUT) != 0;
    }

    public boolean isGyroDataEnabled() {
        return (config & GYR_OUTPUT) != 0;
    }

    public boolean isMagDataEnabled() {
        return (config & MAG_OUTPUT) != 0;
    }

    public boolean isAngularVelDataEnable() {
        return (config & ANGULAR_VELOCITY_OUTPUT) != 0;
    }

    public boolean isQuaternionDataEnabled() {
        return (config & QUAT_OUTPUT) != 0;
    }

    public boolean isEulerDataEnabled() {
        return (config & EULER_OUTPUT) != 0;
    }

    public boolean isLinAccDataEnabled() {
        return (config & LINACC_OUTPUT) != 0;
    }

    public boolean isPressureDataEnabled() {
        return (config & PRESSURE_OUTPUT) != 0;
    }

    public boolean isAltitudeDataEnabled() {
        return (config & ALTITUDE_OUTPUT) != 0;
    }

    public boolean isTemperatureDataEnabled() {
        return (config & TEMPERATURE_OUTPUT) != 0;
    }

    // ---- 记录：所有 B2 传感器共用 ----

    public static boolean isRecording() {
        return isRecording;
    }

    /**
     * 打开临时文件，第一行写入类型 "lpmsb2"，之后每帧一行（27 列，顺序同 FileUtil.getTempDataSet）
     */
    public static void startRecording(Context c) {
        // Clears earlier frames and writes the header line before isRecording is set, so no frame
        // can precede the header.
        synchronized (records) {
            context = c;
            records.clear();
            // When no writer can be opened, isRecording is still set, but record then keeps
            // nothing.
            tmpFileWriter = FileUtil.getDataSetTempFileWriter(c);
            try {
                if (tmpFileWriter != null) {
                    tmpFileWriter.append("lpmsb2\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            isRecording = true;
        }
    }

    public static void stopRecording() {
        synchronized (records) {
            // Cleared before the writer closes, so a concurrent record call cannot write to a
            // closed writer.
            isRecording = false;
            try {
                if (tmpFileWriter != null) {
                    tmpFileWriter.close();
                    tmpFileWriter = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void discardData() {
        synchronized (records) {
            // Clears memory and deletes the temp file but does not change isRecording.
            records.clear();
            if (context != null) FileUtil.deleteDataSetTempFile(context);
        }
    }

    private static void record(LpmsB2SensorData d) {
        synchronized (records) {
            // Frames are kept only while recording with an open writer, so memory and file stay in
            // step.
            if (!isRecording || tmpFileWriter == null) return;
            records.add(d);
            //imuId, localtime, timestamp, frameNumber, acc xyz, gyr xyz, mag xyz, euler xyz, quat wxyz, linAcc xyz, pressure, altitude, temperature, batteryLevel
            StringBuilder sb = new StringBuilder();
            // The CSV column order differs from the wire order: acc comes before gyr, and euler
            // before quat.
            sb.append(d.imuId).append(',').append(d.localtime).append(',').append(d.timestamp).append(',').append(d.frameNumber);
            for (float v : d.acc) sb.append(',').append(v);
            for (float v : d.gyr) sb.append(',').append(v);
            for (float v : d.mag) sb.append(',').append(v);
            for (float v : d.euler) sb.append(',').append(v);
            for (float v : d.quat) sb.append(',').append(v);
            for (float v : d.linAcc) sb.append(',').append(v);
            sb.append(',').append(d.pressure).append(',').append(d.altitude).append(',').append(d.temperature)
                    .append(',').append(d.batteryLevel).append('\n');
            try {
                tmpFileWriter.append(sb);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 以 collectLpmsB2 上传记录的数据，结果在主线程回调；成功后删除临时文件
     */
    public static void storeData(String dataSetName, Callback callback) {
        // The id is -1 and analyzable is false; the timestamp uses java.sql.Timestamp's text form.
        DataSetInfo info = new DataSetInfo(-1, dataSetName, "lpmsb2", false,
                new Timestamp(System.currentTimeMillis()).toString());
        DataSet<LpmsB2SensorData> dataSet;
        synchronized (records) {
            // A copy taken under the lock lets recording go on while the upload serialises.
            dataSet = new DataSet<>(info, new ArrayList<>(records));
        }
        String dataJson;
        try {
            dataJson = dataSet.toJsonString();
        } catch (JSONException e) {
            callback.onError(e.getMessage(), null);
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), dataJson);

        // The user id is turned into a string by concatenation; the request runs on the io
        // scheduler and the callbacks come back on the main thread.
        RetrofitHelper.getInstance().create().collectLpmsB2(
                "" + UserManager.getInstance().getUserId(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        LogUtil.i("collectLpmsB2 " + baseResponse.getCode() + " " + baseResponse.getMessage());
                        if (baseResponse.getCode() == Constants.SUCCESS) {
                            callback.onSuccess(baseResponse.getMessage(), null);
                            // The temp file is deleted only on a success code and only when
                            // startRecording has set a context; a failed or errored upload keeps
                            // it.
                            if (context != null) FileUtil.deleteDataSetTempFile(context);
                        } else
                            callback.onFail(baseResponse.getMessage(), null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("collectLpmsB2 " + e.getMessage());
                        callback.onError(e.getMessage(), null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
