package com.obtenor.stub;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * Stands in for the LPMS-B2 Bluetooth sensor (LP-Research), a device that can't be had here.
 *
 * Through Robolectric's Bluetooth shadows (register both with
 * {@code @Config(shadows = {LpmsB2Device.Radio.class, LpmsB2Device.Link.class})}): {@link Radio}
 * makes a discovery the app starts broadcast ACTION_DISCOVERY_STARTED, ACTION_FOUND for each
 * stand-in in range, then ACTION_DISCOVERY_FINISHED; {@link Link} gives each RFCOMM socket the app
 * creates its own link (Robolectric's ShadowBluetoothSocket) to the device of that address.
 * On its latest link the device speaks LP-BUS:
 * 0x3A | id(2) | command(2) | length(2) | data | LRC(2) | 0x0D 0x0A, little endian. It acknowledges
 * the commands it gets and records them, answers the queries, and in stream mode sends sensor-data
 * frames (command 9) at the set frequency: a tick count (2.5 ms per tick), then, for each field the
 * transmit bits enable, float32 values computed by {@link #signal}.
 */
public class LpmsB2Device {

    // LP-BUS commands this device knows
    public static final int REPLY_ACK = 0, REPLY_NACK = 1, GET_CONFIG = 4, GOTO_COMMAND_MODE = 6,
            GOTO_STREAM_MODE = 7, GET_SENSOR_DATA = 9, SET_TRANSMIT_DATA = 10, SET_STREAM_FREQ = 11,
            SET_ORIENTATION_OFFSET = 18, SET_IMU_ID = 20, GET_IMU_ID = 21, SET_GYR_RANGE = 25,
            GET_GYR_RANGE = 26, SET_ACC_RANGE = 31, GET_ACC_RANGE = 32, SET_MAG_RANGE = 33,
            GET_MAG_RANGE = 34, SET_FILTER_MODE = 41, GET_FILTER_MODE = 42, SET_TIMESTAMP = 66,
            RESET_ORIENTATION_OFFSET = 82, GET_BATTERY_LEVEL = 87;

    // transmit bits of the config register, in the order the fields follow in a data frame
    public static final int GYR = 1 << 12, ACC = 1 << 11, MAG = 1 << 10, ANG_VEL = 1 << 16,
            QUAT = 1 << 18, EULER = 1 << 17, LIN_ACC = 1 << 21, PRESSURE = 1 << 9, ALTITUDE = 1 << 19,
            TEMPERATURE = 1 << 13;
    public static final int[] FIELDS = {GYR, ACC, MAG, ANG_VEL, QUAT, EULER, LIN_ACC, PRESSURE, ALTITUDE, TEMPERATURE};
    private static final int[] FIELD_SIZE = {3, 3, 3, 3, 4, 3, 3, 1, 1, 1};
    private static final int[] FREQS = {5, 10, 25, 50, 100, 200, 400};
    private static final int[] GYR_RANGES = {125, 245, 500, 1000, 2000};
    private static final int[] ACC_RANGES = {2, 4, 8, 16};
    private static final int[] MAG_RANGES = {4, 8, 12, 16};

    public static final float BATTERY_LEVEL = 87.5f;

    private static final List<LpmsB2Device> IN_RANGE = new CopyOnWriteArrayList<>();

    private final String name;
    private final String address;
    // the link of the app's latest connect, and its streams (read and written by the device thread)
    private volatile BluetoothSocket socket;
    private volatile boolean refusing;
    private InputStream fromApp;
    private OutputStream toApp;
    private final Thread thread;
    private volatile boolean running = true;

    // device state
    private volatile int imuId = 1;
    private volatile int freq = 100;
    private volatile int transmit = GYR | ACC | MAG | QUAT | EULER | LIN_ACC;
    private volatile int gyrRange = 2000, accRange = 4, magRange = 4, filterMode = 2;
    private volatile int orientationOffset = -1;
    private boolean streaming = true;
    private long tick;
    private final List<int[]> commands = new CopyOnWriteArrayList<>();
    private volatile int framesSent;

    /**
     * Switches on in range under the given name.
     */
    public LpmsB2Device(String name, String address) {
        this.name = name;
        this.address = address;
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        IN_RANGE.add(this);
        thread = new Thread(this::run, "LpmsB2Device-" + address);
        thread.setDaemon(true);
        thread.start();
    }

    /** Switches the device off: it leaves range and stops answering. */
    public void stop() {
        running = false;
        IN_RANGE.remove(this);
        thread.interrupt();
        try {
            thread.join(1000);
        } catch (InterruptedException ignored) {
        }
    }

    /** The device is switched off before the app connects: the RFCOMM connection fails. */
    public void refuseConnections() {
        refusing = true;
    }

    // a new link the app creates to this device; the device answers on it from now on
    private void attach(BluetoothSocket link) throws IOException {
        if (refusing) {
            shadowOf(link).setConnectException(new IOException("read failed, socket might closed or timeout"));
            link.close();
        }
        socket = link;
    }

    /** Every command received so far, each as {command, int32 argument or -1}. */
    public List<int[]> commands() {
        return new ArrayList<>(commands);
    }

    public int transmit() {
        return transmit;
    }

    public int frequency() {
        return freq;
    }

    public int framesSent() {
        return framesSent;
    }

    /**
     * The value the device sends for a field (one of {@link #FIELDS}) and axis at time t seconds
     * since its timestamp was reset: a sine per axis.
     */
    public static float signal(int field, int axis, float t) {
        float s = (float) Math.sin(2 * Math.PI * (0.5 + 0.5 * axis) * t);
        switch (field) {
            case GYR: return 90f * s;
            case ACC: return axis == 2 ? 1f + 0.2f * s : 0.2f * s;
            case MAG: return 20f + 10f * s;
            case ANG_VEL: return 45f * s;
            case QUAT: {
                // a rotation about z by an angle that swings ±0.5 rad
                float half = 0.25f * (float) Math.sin(2 * Math.PI * 0.5 * t);
                return axis == 0 ? (float) Math.cos(half) : axis == 3 ? (float) Math.sin(half) : 0f;
            }
            case EULER: return 30f * s;
            case LIN_ACC: return 0.1f * s;
            case PRESSURE: return 101.3f + 0.1f * s;
            case ALTITUDE: return 50f + s;
            case TEMPERATURE: return 25f + 0.5f * s;
        }
        return 0f;
    }

    private void run() {
        byte[] buf = new byte[4096];
        int len = 0;
        long nextFrame = System.nanoTime();
        BluetoothSocket link = null;
        while (running) {
            try {
                if (link != socket) {
                    link = socket;
                    fromApp = shadowOf(link).getOutputStreamSink();
                    toApp = shadowOf(link).getInputStreamFeeder();
                    len = 0;
                }
                if (link == null || !link.isConnected()) {
                    // not connected (or the app closed the socket): back to power-on state
                    streaming = true;
                    len = 0;
                    Thread.sleep(5);
                    nextFrame = System.nanoTime();
                    continue;
                }
                int avail = fromApp.available();
                if (avail > 0) {
                    len += fromApp.read(buf, len, Math.min(avail, buf.length - len));
                    len = handleFrames(buf, len);
                }
                long now = System.nanoTime();
                if (streaming && now >= nextFrame) {
                    sendDataFrame();
                    long period = 1_000_000_000L / freq;
                    nextFrame += period;
                    if (now - nextFrame > 100_000_000L) nextFrame = now + period;
                }
                Thread.sleep(1);
            } catch (InterruptedException e) {
                return;
            } catch (IOException e) {
                // a link the app has closed meanwhile: wait for the next one
                if (link.isConnected()) {
                    if (running) System.err.println("LpmsB2Device: " + e);
                    return;
                }
            }
        }
    }

    // parses whole frames from buf[0, len), answers them and returns how many bytes remain
    private int handleFrames(byte[] buf, int len) throws IOException {
        int pos = 0;
        while (true) {
            while (pos < len && buf[pos] != 0x3A) pos++;
            if (len - pos < 11) break;
            ByteBuffer b = ByteBuffer.wrap(buf, pos + 3, 4).order(ByteOrder.LITTLE_ENDIAN);
            int cmd = b.getShort() & 0xFFFF;
            int n = b.getShort() & 0xFFFF;
            if (len - pos < 11 + n) break;
            int lrc = 0;
            for (int i = pos + 1; i < pos + 7 + n; i++) lrc += buf[i] & 0xFF;
            int got = (buf[pos + 7 + n] & 0xFF) | (buf[pos + 8 + n] & 0xFF) << 8;
            if ((lrc & 0xFFFF) != got || buf[pos + 9 + n] != 0x0D || buf[pos + 10 + n] != 0x0A) {
                pos++;
                continue;
            }
            int arg = n >= 4 ? ByteBuffer.wrap(buf, pos + 7, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() : -1;
            pos += 11 + n;
            commands.add(new int[]{cmd, arg});
            answer(cmd, arg);
        }
        System.arraycopy(buf, pos, buf, 0, len - pos);
        return len - pos;
    }

    private void answer(int cmd, int arg) throws IOException {
        switch (cmd) {
            case GOTO_COMMAND_MODE: streaming = false; ack(); return;
            case GOTO_STREAM_MODE: streaming = true; ack(); return;
            case GET_CONFIG: reply(cmd, int32(config())); return;
            case GET_IMU_ID: reply(cmd, int32(imuId)); return;
            case GET_GYR_RANGE: reply(cmd, int32(gyrRange)); return;
            case GET_ACC_RANGE: reply(cmd, int32(accRange)); return;
            case GET_MAG_RANGE: reply(cmd, int32(magRange)); return;
            case GET_FILTER_MODE: reply(cmd, int32(filterMode)); return;
            case GET_BATTERY_LEVEL:
                reply(cmd, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(BATTERY_LEVEL).array());
                return;
        }
        // settings are taken in command mode only
        boolean ok = !streaming;
        if (ok) {
            switch (cmd) {
                case SET_STREAM_FREQ: ok = in(FREQS, arg); if (ok) freq = arg; break;
                case SET_IMU_ID: ok = arg >= 0; if (ok) imuId = arg; break;
                case SET_GYR_RANGE: ok = in(GYR_RANGES, arg); if (ok) gyrRange = arg; break;
                case SET_ACC_RANGE: ok = in(ACC_RANGES, arg); if (ok) accRange = arg; break;
                case SET_MAG_RANGE: ok = in(MAG_RANGES, arg); if (ok) magRange = arg; break;
                case SET_FILTER_MODE: ok = arg >= 0 && arg <= 4; if (ok) filterMode = arg; break;
                case SET_TRANSMIT_DATA: ok = arg >= 0; if (ok) transmit = arg & mask(); break;
                case SET_ORIENTATION_OFFSET: ok = arg >= 0 && arg <= 2; if (ok) orientationOffset = arg; break;
                case RESET_ORIENTATION_OFFSET: orientationOffset = -1; break;
                case SET_TIMESTAMP: ok = arg >= 0; if (ok) tick = arg; break;
                default: ok = false;
            }
        }
        if (ok) ack();
        else reply(REPLY_NACK, null);
    }

    private static boolean in(int[] values, int v) {
        for (int x : values) if (x == v) return true;
        return false;
    }

    private static int mask() {
        int m = 0;
        for (int f : FIELDS) m |= f;
        return m;
    }

    private int config() {
        int idx = 0;
        while (FREQS[idx] != freq) idx++;
        return transmit | idx;
    }

    private void sendDataFrame() throws IOException {
        int t = transmit;
        int n = 4;
        for (int i = 0; i < FIELDS.length; i++) if ((t & FIELDS[i]) != 0) n += 4 * FIELD_SIZE[i];
        ByteBuffer b = ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt((int) tick);
        float seconds = tick * 0.0025f;
        for (int i = 0; i < FIELDS.length; i++) {
            if ((t & FIELDS[i]) == 0) continue;
            for (int axis = 0; axis < FIELD_SIZE[i]; axis++) b.putFloat(signal(FIELDS[i], axis, seconds));
        }
        reply(GET_SENSOR_DATA, b.array());
        framesSent++;
        tick += 400 / freq;
    }

    private void ack() throws IOException {
        reply(REPLY_ACK, null);
    }

    private void reply(int cmd, byte[] data) throws IOException {
        int n = data == null ? 0 : data.length;
        ByteBuffer b = ByteBuffer.allocate(11 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 0x3A).putShort((short) imuId).putShort((short) cmd).putShort((short) n);
        if (n > 0) b.put(data);
        int lrc = 0;
        for (int i = 1; i < 7 + n; i++) lrc += b.get(i) & 0xFF;
        b.putShort((short) lrc).put((byte) 0x0D).put((byte) 0x0A);
        toApp.write(b.array());
        toApp.flush();
    }

    private static byte[] int32(int v) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array();
    }

    /**
     * The phone's radio: a discovery the app starts finds every stand-in in range, as the
     * Bluetooth stack does, with the broadcasts delivered on the main looper.
     */
    @Implements(BluetoothAdapter.class)
    public static class Radio extends ShadowBluetoothAdapter {
        @Implementation
        @Override
        protected boolean startDiscovery() {
            super.startDiscovery();
            new Handler(Looper.getMainLooper()).post(() -> {
                send(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
                for (LpmsB2Device d : IN_RANGE) {
                    Intent found = new Intent(BluetoothDevice.ACTION_FOUND);
                    found.putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(d.address));
                    found.putExtra(BluetoothDevice.EXTRA_NAME, d.name);
                    send(found);
                }
                BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                send(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
            });
            return true;
        }

        private static void send(Intent intent) {
            RuntimeEnvironment.getApplication().sendBroadcast(intent);
        }
    }

    /**
     * The phone's Bluetooth stack: each RFCOMM socket the app creates is a fresh link to the
     * stand-in of that address, where Robolectric hands one socket to every device.
     */
    @Implements(BluetoothDevice.class)
    public static class Link extends ShadowBluetoothDevice {
        @RealObject
        private BluetoothDevice realDevice;

        @Implementation
        @Override
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            // the shadow's own call checks BLUETOOTH_CONNECT, as the phone does
            super.createRfcommSocketToServiceRecord(uuid);
            BluetoothSocket link = Shadow.newInstanceOf(BluetoothSocket.class);
            for (LpmsB2Device d : IN_RANGE) {
                if (d.address.equals(realDevice.getAddress())) d.attach(link);
            }
            return link;
        }
    }
}
