/*
 * Keeps the profile of the signed-in user in one shared instance. setInfo fills the fields from a
 * JSON object, and getInfo writes them back as JSON under the keys it uses. The token is kept in a
 * static field, separate from the rest of the profile.
 */
package com.obtenor.util.Manager;

import com.obtenor.util.LogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserManager {
    private static final UserManager instance = new UserManager();
    /**
     * Static, so getToken and setToken share one value across the class.
     */
    private static String token;

    private String username;
    private String phoneNumber;
    private String image;
    private boolean isVip;
    private double balance;
    /**
     * Stays 1 until setInfo or setUserId replaces it.
     */
    private int userId = 1;

    private int collectLocalTrial;
    private int collectLpmsTrial;
    private int analysisTrial;
    private boolean enabled = true;

    private UserManager() {

    }

    public static UserManager getInstance() {
        return instance;
    }

    /**
     * Fields are assigned in order, so a missing or mistyped key throws partway. The exception is
     * caught, the fields already set keep their new values, and "" is returned. optString gives ""
     * when the token is absent, in which case the stored token is left unchanged and "" is
     * returned.
     */
    public String setInfo(String userInfo) {
        JSONObject info = null;
        try {
            info = new JSONObject(userInfo);
            image = info.getString("image");
            userId = info.getInt("id");
            username = info.getString("username");
            phoneNumber = info.getString("phoneNumber");
            isVip = info.getBoolean("isVip");
            balance = info.getDouble("balance");
            collectLocalTrial = info.getInt("collectLocalTrial");
            collectLpmsTrial = info.getInt("collectLpmsTrial");
            analysisTrial = info.getInt("analysisTrial");
            String token = info.optString("token");
            if (!token.isEmpty()) {
                UserManager.token = token;
                return token;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * The keys "userName" and "vip" differ from the "username" and "isVip" that setInfo reads. The
     * password is always written as an empty string, and the JSON is built twice, once for the log
     * and once for the result.
     */
    public String getInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("analysisTrial", analysisTrial);
        map.put("balance", balance);
        map.put("collectLocalTrial", collectLocalTrial);
        map.put("collectLpmsTrial", collectLpmsTrial);
        map.put("enabled", enabled);
        map.put("id", userId);
        map.put("image", image);
        map.put("password", "");
        map.put("phoneNumber", phoneNumber);
        map.put("userName", username);
        map.put("vip", isVip);

        LogUtil.e("getInfo: map json:" + new JSONObject(map).toString());
        return new JSONObject(map).toString();
    }


    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCollectLocalTrial() {
        return collectLocalTrial;
    }

    public void setCollectLocalTrial(int collectLocalTrial) {
        this.collectLocalTrial = collectLocalTrial;
    }

    public int getCollectLpmsTrial() {
        return collectLpmsTrial;
    }

    public void setCollectLpmsTrial(int collectLpmsTrial) {
        this.collectLpmsTrial = collectLpmsTrial;
    }

    public int getAnalysisTrial() {
        return analysisTrial;
    }

    public void setAnalysisTrial(int analysisTrial) {
        this.analysisTrial = analysisTrial;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        UserManager.token = token;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
