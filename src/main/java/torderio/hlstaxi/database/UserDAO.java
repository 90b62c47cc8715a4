/*
 * Keeps the signed-in user and the current booking draft in one process-wide instance. Profile
 * reads and writes pass through UserSP to shared preferences, so they outlive the process. The
 * pick-up and drop points, addresses, fare list, selected children, car category, scheduled time
 * and payment flag live only in memory. getInstance creates the instance lazily, and reset drops
 * it so the next call starts with an empty draft.
 */
package torderio.hlstaxi.database;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import torderio.hlstaxi.helpers.ValidationHelper;
import torderio.hlstaxi.models.RideFare;
import torderio.hlstaxi.models.User;
import torderio.hlstaxi.models.UserPickUpLocation;

import java.util.ArrayList;
import java.util.List;

public class UserDAO {

  private UserSP userSP;
  private static UserDAO userDAO = null;
  private UserPickUpLocation userPickLocation;
  private LatLng userDropLocation;
  private String securityToken;
  private String pickAddress;
  private String dropAddress;
  private List<RideFare.ApproxFare> fareList;
  private String childIds;
  private String selectedCarCatId;
  private int selectedCarCategoryPos;
  private long scheduledTime;
  private boolean is_payment_mode_added;

  private UserDAO() {
    userSP = new UserSP();
    userPickLocation = new UserPickUpLocation();
    UserDAO.userDAO = this;
  }

  public void saveUser(User.UserBean userBean) {
    userSP.saveUser(userBean);
  }

  public User.UserBean getUser() {
    return userSP.getUser();
  }

  public void logout() {
    userSP.removeUser();
  }

  /**
   * Returns the shared instance, building a new one on the first call or after reset.
   */
  public static UserDAO getInstance() {
    if (UserDAO.userDAO == null) {
      UserDAO.userDAO = new UserDAO();
    }
    return UserDAO.userDAO;
  }

  /**
   * Clears only the static reference. Callers still holding the old instance keep its state, and
   * stored preferences are left as they are.
   */
  public void reset(){
    userDAO = null;
  }

  public List<RideFare.ApproxFare> getFareList() {
    return fareList;
  }

  public void setFareList(List<RideFare.ApproxFare> fareList) {
    this.fareList = fareList;
  }

  /**
   * Reads through to shared preferences on each call. With no stored user this returns the string
   * "null", and getUserId returns 0.
   */
  public String getAccessToken() {
    return getUser().getApi_key();
  }

  public int getUserId() {
    return getUser().getId();
  }

  public void setPickUpLocation(Location userLocation) {
    userPickLocation.setUserPickUpLocation(userLocation);
  }

  public void setPickUpLocation(LatLng latLng) {
    userPickLocation.setUserPickUpLocation(latLng);
  }

  public void setDropLocation(LatLng latLng){
    // A null argument is stored as (0,0), so later reads get that point instead of null.
    userDropLocation = latLng == null ? new LatLng(0,0): latLng;
  }

  public LatLng getUserDropLocation(){
    // Covers the case where setDropLocation was never called.
    return userDropLocation != null ? userDropLocation : new LatLng(0, 0);
  }

  public String getDropLat() {
    return String.valueOf(getUserDropLocation().latitude);
  }

  public String getDropLong() {
    return String.valueOf(getUserDropLocation().longitude);
  }

  public LatLng getPickUpLatLng() {
    // The (0,0) fallback applies only if the holder is null, and the constructor always creates
    // one.
    return userPickLocation != null ? userPickLocation.getUserPickUpLatLng() : new LatLng(0, 0) ;
  }

  public String getPickUpLatitude() {
    return userPickLocation != null ? userPickLocation.getPickUpLat() : "0";
  }

  public String getPickUpLongitude() {
    return userPickLocation != null ? userPickLocation.getPickUpLong() : "0";
  }

  public String getSecurityToken() {
    return securityToken;
  }

  public void setSecurityToken(String securityToken) {
    this.securityToken = securityToken;
  }

  public boolean isGuardianSaved(){
    // Depends on ValidationHelper.isNull to judge the stored name, which UserSP returns as the
    // string "null" when none was saved.
    return !ValidationHelper.isNull(getUser().getGuardian_name());
  }

  public String getPickAddress() {
    // Shows a placeholder label until an address is set. getDropAddress has no such fallback and
    // can return null.
    return pickAddress != null ? pickAddress : "Pin Location";
  }

  public void setPickAddress(String pickAddress) {
    this.pickAddress = pickAddress;
  }

  public String getDropAddress() {
    return dropAddress;
  }

  public void setDropAddress(String dropAddress) {
    this.dropAddress = dropAddress;
  }

  /**
   * Joins the ids into a comma-separated string: [3, 7, 9] becomes "3", then "3,7", then "3,7,9",
   * and [5] gives "5". A null or empty list leaves the field null, which clears any earlier
   * selection.
   */
  public void setSelectedChild(ArrayList<Integer> ids){
    childIds = null;
    if (ids != null) {
      if (!ids.isEmpty()) {
        if (ids.size() > 1) {
          for (Integer id : ids) {
            if (childIds == null) {
              childIds = String.valueOf(id);
            } else {
              childIds = childIds.concat(",").concat(String.valueOf(id));
            }
          }
        } else {
          childIds = String.valueOf(ids.get(0));
        }
      }
    }
  }

  public String getSelectedChildIds(){
    return childIds;
  }

  public String getSelectedCarCatId() {
    return selectedCarCatId;
  }

  public void setSelectedCarCatId(String selectedCarCatId) {
    this.selectedCarCatId = selectedCarCatId;
  }

  public int getSelectedCarCategoryPos() {
    return selectedCarCategoryPos;
  }

  public void setSelectedCarCategoryPos(int selectedCarCategoryPos) {
    this.selectedCarCategoryPos = selectedCarCategoryPos;
  }

  /**
   * Stays 0 until a ride-later time is set.
   */
  public long getScheduledTime() {
    return scheduledTime;
  }

  public void setScheduledTime(long scheduledTime) {
    this.scheduledTime = scheduledTime;
  }

  public boolean isPaymentModeAdded() {
    return is_payment_mode_added;
  }

  public void setPaymentModeAdded(boolean is_payment_mode_added) {
    this.is_payment_mode_added = is_payment_mode_added;
  }
}
