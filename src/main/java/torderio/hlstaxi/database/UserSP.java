/*
 * Stores the user profile as separate keys in one private shared-preferences file and rebuilds a
 * User.UserBean from those keys when read. Writes use apply, so they are queued and run
 * asynchronously. Missing keys read back as the string "null", 0 or false, except notifications,
 * which default to enabled. The last update-dialog time is kept in the same file.
 */
package torderio.hlstaxi.database;

import android.content.Context;
import android.content.SharedPreferences;

import torderio.hlstaxi.application.App;
import torderio.hlstaxi.models.User;

public class UserSP {

  private static final String kUserSP = "carting_kidz_user";
  private static final String kUpdateApp = "app_update";

  private final String kID = "id";
  private final String kApiKey = "api_key";
  private final String kFullName = "full_name";
  private final String kEmail = "email";
  private final String kContact = "contact";
  private final String kImage = "image";
  private final String kIsContactVerified = "is_contact_verified";
  private final String kRole = "role";
  private final String kAddress = "address";
  private final String kIsLoggedIn = "is_logged_in";
  private final String kGuardianName = "g_name";
  private final String kGuardianContact = "g_contact";
  private final String kGuardianCC = "g_cc";
  private final String kGuardianAddress = "g_address";
  private final String kNotificationStatus = "notification_status";

  public UserSP() {
  }

  public void saveUser(User.UserBean userBean) {
    SharedPreferences sp = App.getInstance().getSharedPreferences(kUserSP, Context.MODE_PRIVATE);
    // The first-name value is written under the full_name key. The logged-in flag is set to true
    // whatever the bean holds.
    sp.edit().putInt(kID, userBean.getId())
        .putString(kApiKey, userBean.getApi_key())
        .putString(kFullName, userBean.getFirst_name())
        .putString(kEmail, userBean.getEmail())
        .putString(kContact, userBean.getContact())
        .putString(kImage, userBean.getImage())
        .putBoolean(kIsContactVerified, userBean.isIs_contact_verified())
        .putString(kRole, userBean.getRole())
        .putString(kAddress, userBean.getAddress())
        .putString(kGuardianName, userBean.getGuardian_name())
        .putInt(kGuardianCC, userBean.getGuardian_cc())
        .putString(kGuardianContact, userBean.getGuardian_contact())
        .putString(kGuardianAddress, userBean.getGuardian_address())
        .putBoolean(kIsLoggedIn, true)
        .putBoolean(kNotificationStatus, userBean.isNotificationEnabled())
        .apply();
  }

  public User.UserBean getUser() {
    SharedPreferences sp = App.getInstance().getSharedPreferences(kUserSP, Context.MODE_PRIVATE);
    // A fresh bean is built on every call, so edits to it are not persisted unless it is passed
    // back to saveUser.
    User.UserBean userBean = new User.UserBean();
    userBean.setId(sp.getInt(kID, 0));
    userBean.setApi_key(sp.getString(kApiKey, "null"));
    userBean.setFirst_name(sp.getString(kFullName, "null"));
    userBean.setEmail(sp.getString(kEmail, "null"));
    userBean.setContact(sp.getString(kContact, "null"));
    userBean.setImage(sp.getString(kImage, "null"));
    userBean.setIs_contact_verified(sp.getBoolean(kIsContactVerified, false));
    userBean.setRole(sp.getString(kRole, "null"));
    userBean.setAddress(sp.getString(kAddress, "null"));
    userBean.setGuardian_name(sp.getString(kGuardianName, "null"));
    userBean.setGuardian_cc(sp.getInt(kGuardianCC, 0));
    userBean.setGuardian_contact(sp.getString(kGuardianContact, "null"));
    userBean.setGuardian_address(sp.getString(kGuardianAddress, "null"));
    userBean.setLoggedIn(sp.getBoolean(kIsLoggedIn, false));
    userBean.setNotificationEnabled(sp.getBoolean(kNotificationStatus, true));
    return userBean;
  }

  public void removeUser(){
    SharedPreferences sp = App.getInstance().getSharedPreferences(kUserSP, Context.MODE_PRIVATE);
    // clear removes every key in the file, including the update-dialog timestamp.
    sp.edit().clear().apply();
  }

  public static void updateDialogLastShownTime(){
    SharedPreferences sp = App.getInstance().getSharedPreferences(kUserSP, Context.MODE_PRIVATE);
    // Records the current wall-clock time in milliseconds.
    sp.edit().putLong(kUpdateApp,System.currentTimeMillis()).apply();
  }

  public static long getLastUpdateDialogShowTime(){
    SharedPreferences sp = App.getInstance().getSharedPreferences(kUserSP, Context.MODE_PRIVATE);
    // Returns 0 if the dialog was never recorded or removeUser has cleared the file since.
    return sp.getLong(kUpdateApp,0);
  }
}
