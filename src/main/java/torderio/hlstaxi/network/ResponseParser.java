/*
 * Turns a successful reply body into the object handed to onTaskSuccess, choosing the model by
 * endpoint. parse strips the base URL from the request URL to get an endpoint key. It then either
 * parses the body with the app's Gson instance into a model, or returns a fixed string or true
 * without reading the body. Unknown keys and any exception during parsing give null, which Api
 * reports as onTaskError(null).
 */
package torderio.hlstaxi.network;

import torderio.hlstaxi.application.App;
import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.models.AddChild;
import torderio.hlstaxi.models.AddEmergencyContact;
import torderio.hlstaxi.models.AllAddedChild;
import torderio.hlstaxi.models.AllEmergencyContacts;
import torderio.hlstaxi.models.BookedRides;
import torderio.hlstaxi.models.CarCategories;
import torderio.hlstaxi.models.Cars;
import torderio.hlstaxi.models.Faq;
import torderio.hlstaxi.models.Recent;
import torderio.hlstaxi.models.Ride;
import torderio.hlstaxi.models.RideFare;
import torderio.hlstaxi.models.RideHistoryModel;
import torderio.hlstaxi.models.User;
import torderio.hlstaxi.models.UserAllCards;
import torderio.hlstaxi.models.UserCard;

import java.util.LinkedHashMap;

public class ResponseParser {

    public static Object parse(String url, String response) {

        // Versioned URLs lose the versioned base and others the plain base, so the base followed
        // by car_categories yields the key car_categories. replaceAll treats the base as a regular
        // expression pattern.
        String key = url.contains(UrlFactory.API_VERSION) ? url.replaceAll(UrlFactory.getBaseUrlWithApiVersioning(), "") : url.replaceAll(UrlFactory.getBaseUrl(), "");
        // Strip trailing ids so delete endpoints map to a single key
        if (key.contains("delete/child/"))
            key = key.replace(key.split("delete/child/")[1], "");
        // The recent place delete URL is reduced the same way: delete/recent/place/7 splits into
        // an empty string and 7, and removing 7 leaves delete/recent/place/, matching its case
        // below.
        if (key.contains("delete/recent/place/"))
            key = key.replace(key.split("delete/recent/place/")[1], "");
        try {
            switch (key) {
                case "login":
                case "signup":
                // Three endpoints share the User wrapper and return its inner user; any exception
                // here, including a NullPointerException from a null wrapper, is caught below and
                // turned into null.
                case "edit_profile": return App.getInstance().getGson().fromJson(response, User.class).getUser();
                case "forgot_password": return "Password Changed";
                case "car_categories":
                    CarCategories carCategories = App.getInstance().getGson().fromJson(response, CarCategories.class);
                    // Side effect: the payment mode flag is saved to UserDAO before the caller
                    // receives only the category list.
                    UserDAO.getInstance().setPaymentModeAdded(carCategories.isIs_payment_mode_added());
                    return carCategories.getResult();
                case "search/car": return App.getInstance().getGson().fromJson(response, Cars.class).getCars();
                case "estimated_cost": return App.getInstance().getGson().fromJson(response, RideFare.class);
                case "ride_details": return App.getInstance().getGson().fromJson(response, Ride.class).getRide();
                case "user/cancel/ride": return true;
                case "customer_booking_history": return App.getInstance().getGson().fromJson(response, RideHistoryModel.class);
                case "edit/user/details": return App.getInstance().getGson().fromJson(response, User.class).getUser();
                case "add_rating": return true;
                case "noti/status": return true;
                case "ride/invoice": return true;
                case "emergency_contact": return App.getInstance().getGson().fromJson(response, AddEmergencyContact.class);
                case "all_contacts": return App.getInstance().getGson().fromJson(response, AllEmergencyContacts.class);
                case "remove/contacts": return "contact deleted";
                // The key keeps its leading slash, so only a stripped URL beginning with / reaches
                // this case.
                case "/change/password": return true;
                case "ride/request/customer": return App.getInstance().getGson().fromJson(response, Ride.class).getRide();
                case "server/cancel/ride": return true;
                case "ride/later/customer": return "ride_scheduled";
                case "update/temp/address": return true;
                case "get/cards": return App.getInstance().getGson().fromJson(response, UserAllCards.class);
                case "add/card": return App.getInstance().getGson().fromJson(response, UserCard.class).getCard();
                case "remove/card": return "card_deleted";
                case "add/child": return App.getInstance().getGson().fromJson(response, AddChild.class);
                case "child/show": return App.getInstance().getGson().fromJson(response, AllAddedChild.class).getUser();
                case "faq/list": return App.getInstance().getGson().fromJson(response, Faq.class);
                case "logout": return "user_logged_out";
                case "pay/ride": return true;
                case "edit/child": return "child edited";
                // Reached only after the trailing id has been stripped above.
                case "delete/child/": return "child deleted";
                case "recent/places/list":
                    Recent recent = App.getInstance().getGson().fromJson(response, Recent.class);
                    if (recent == null)
                        return null;
                    // LinkedHashMap keeps Recent Places ahead of Favourites; a null or empty list
                    // adds no entry, so the map can be empty but is never null here.
                    LinkedHashMap<String, Object> mapRecentFav = new LinkedHashMap<>();
                    if (recent.getRecent_places() != null && !recent.getRecent_places().isEmpty())
                        mapRecentFav.put("Recent Places", recent.getRecent_places());
                    if (recent.getFavourites() != null && !recent.getFavourites().isEmpty())
                        mapRecentFav.put("Favourites", recent.getFavourites());
                    return mapRecentFav;
                case "delete/recent/place/" : return "removed";
                case "update/recent/place" : return "added";
                case "user/booked/rides" : return App.getInstance().getGson().fromJson(response, BookedRides.class).getRides();
                // An endpoint missing from this switch returns null even when the server reported
                // success.
                default: return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
