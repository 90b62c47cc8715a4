// Replacement for the app's backend and for the Google Directions / Distance Matrix web APIs,
// which can't be had here: one small HTTP server (JDK com.sun.net.httpserver) with in-memory state.
// It answers the contract the app's network code reads (a JSON envelope whose "code" decides the
// outcome, always over HTTP 200), and plays the drivers' side through the public methods at the
// bottom, writing the realtime-database nodes the app listens to.
package backend;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.stripe.android.Stripe;
import com.stripe.android.model.Token;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;

public class Backend {

    /** Longest route there is: a taxi trip further than this has no route. */
    static final double MAX_ROUTE_M = 500000;
    /** Driving speed used for every route: 30 km/h. */
    static final double SPEED_M_PER_S = 30000 / 3600.0;
    private static final double EARTH_RADIUS_M = 6371000;

    private final Gson gson = new Gson();
    private HttpServer server;
    private int nextId = 1;
    /** Rides are numbered 1, 2, … for each server. */
    private int nextRideId = 1;

    final Map<String, User> usersByContact = new LinkedHashMap<>();
    final Map<String, String> securityTokens = new HashMap<>();
    final List<Category> categories = new ArrayList<>();
    final Map<Integer, Driver> drivers = new LinkedHashMap<>();
    final Map<Integer, Ride> rides = new LinkedHashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<String[]> feedback = new ArrayList<>();
    final List<String[]> invoices = new ArrayList<>();
    private String latestVersion = "1.0.4";
    private String minimumVersion = "1.0.4";

    public Backend() {
        categories.add(new Category(1, "Economy", 5, 1.5, 0.3, 8));
        categories.add(new Category(2, "Comfort", 7, 2.0, 0.4, 12));
        categories.add(new Category(3, "Van", 9, 2.6, 0.5, 15));
    }

    // ---------------------------------------------------------------- lifecycle

    /** Starts on a free port of this machine and returns the base URL, ending in "/". */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
        return getBaseUrl();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        // The raw target, since a path such as "//change/password" would parse as an authority.
        String target = exchange.getRequestURI().toString();
        int question = target.indexOf('?');
        String path = (question < 0 ? target : target.substring(0, question)).replaceAll("^/+", "");
        String query = question < 0 ? null : target.substring(question + 1);
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> params = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), params, files);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        if (query != null) {
            parseForm(query, params);
        }
        Request request = new Request(path, params, files,
                exchange.getRequestHeaders().getFirst("accessToken"),
                exchange.getRequestHeaders().getFirst("securityToken"),
                exchange.getRequestHeaders().getFirst("currentVersion"));
        byte[] reply;
        String type = "application/json";
        int status = 200;
        try {
            Object answer;
            synchronized (this) {
                answer = route(request);
            }
            if (answer instanceof byte[]) {
                reply = (byte[]) answer;
                type = "application/octet-stream";
            } else if (answer instanceof String) {
                reply = ((String) answer).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else if (answer == null) {
                reply = "Not found".getBytes(StandardCharsets.UTF_8);
                status = 404;
            } else {
                reply = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            reply = gson.toJson(envelope(400, "Invalid request: " + e.getMessage())).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    private Object route(Request r) {
        String path = r.path;
        if (path.startsWith("maps/api/directions/json")) return directions(r);
        if (path.startsWith("maps/api/distancematrix/json")) return distanceMatrix(r);
        if (path.startsWith("uploads/")) return uploads.get(path.substring("uploads/".length()));
        switch (path) {
            case "login": return login(r);
            case "signup": return signUp(r);
            case "existing/contact": return existingContact(r);
            case "forgot_password": return forgotPassword(r);
            case "user/terms": return page("Terms and Conditions", "Rides are booked and paid through the app.");
            case "privacy/policies": return page("Privacy Policy", "Your data is used only to provide your rides.");
        }
        User user = r.accessToken == null ? null : userByKey(r.accessToken);
        if (user == null) {
            return envelope(345, "Session expired");
        }
        if (path.startsWith("api/v1/delete/child/")) return deleteChild(user, path.substring("api/v1/delete/child/".length()));
        if (path.startsWith("api/v1/delete/recent/place/")) return deletePlace(user, path.substring("api/v1/delete/recent/place/".length()));
        switch (path) {
            case "change/password": return changePassword(user, r);
            case "edit_profile": return editProfile(user, r);
            case "api/v1/noti/status": user.notificationEnabled = !user.notificationEnabled; return ok();
            case "api/v1/logout": user.apiKey = newKey(); return ok();
            case "api/v1/faq/list": return faqs();
            case "api/v1/add/support": return support(user, r);
            case "all_contacts": return with(ok(), "contacts", contactsJson(user));
            case "emergency_contact": return addContact(user, r);
            case "remove/contacts": user.contacts.remove(find(user.contacts, r.integer("contact_id"))); return ok();
            case "api/v1/edit/user/details": return editDetails(user, r);
            case "api/v1/search/car": return searchCar(user, r);
            case "car_categories": return carCategories(user, r);
            case "estimated_cost": return estimatedCost(user, r);
            case "api/v1/ride/request/customer": return requestRide(user, r);
            case "api/v1/server/cancel/ride":
            case "api/v1/user/cancel/ride": return cancelByRider(user, r);
            case "api/v1/ride/later/customer": return rideLater(user, r);
            case "api/v1/user/booked/rides": return bookedRides(user);
            case "api/v1/recent/places/list": return places(user);
            case "api/v1/update/recent/place": return favourite(user, r);
            case "ride_details": return rideDetails(user, r);
            case "customer_booking_history": return history(user, r);
            case "add_rating": return rate(user, r);
            case "api/v1/ride/invoice": return invoice(user, r);
            case "get/cards": return with(ok(), "cards", cardsJson(user));
            case "add/card": return addCard(user, r);
            case "remove/card": user.cards.remove(find(user.cards, r.integer("card_id"))); return ok();
            case "pay/ride": return pay(user, r);
            case "api/v1/child/show": return children(user);
            case "api/v1/add/child": return saveChild(user, new Child(nextId++), r);
            case "api/v1/edit/child": return saveChild(user, find(user.children, r.integer("child_id")), r);
        }
        return null;
    }

    // ---------------------------------------------------------------- accounts

    private Object login(Request r) {
        if (r.version != null && compareVersions(r.version, minimumVersion) < 0) return envelope(102, "Please update the app.");
        if (r.version != null && compareVersions(r.version, latestVersion) < 0) return envelope(101, "A new version is available.");
        User user = usersByContact.get(r.get("contact"));
        if (user == null) return envelope(404, "This contact is not registered.");
        if (!user.password.equals(r.get("password"))) return envelope(400, "The password is incorrect.");
        return with(ok(), "user", userJson(user));
    }

    private Object signUp(Request r) {
        String contact = r.get("contact");
        if (contact == null || contact.isEmpty()) return envelope(400, "The contact is required.");
        if (usersByContact.containsKey(contact)) return envelope(400, "This contact is already registered.");
        User user = new User(nextId++, contact);
        user.password = r.get("password");
        user.name = r.get("full_name");
        user.email = r.get("email");
        user.image = r.get("file_source");
        user.verified = "true".equals(r.get("is_contact_verified"));
        user.apiKey = newKey();
        usersByContact.put(contact, user);
        return with(ok(), "user", userJson(user));
    }

    private Object existingContact(Request r) {
        if (!usersByContact.containsKey(r.get("contact"))) return envelope(404, "This contact is not registered.");
        String token = newKey();
        securityTokens.put(r.get("contact"), token);
        return with(envelope(409, "This contact is registered."), "securityToken", token);
    }

    private Object forgotPassword(Request r) {
        User user = usersByContact.get(r.get("contact"));
        String token = securityTokens.get(r.get("contact"));
        if (user == null || token == null || !token.equals(r.securityToken)) return envelope(400, "The reset has expired. Try again.");
        securityTokens.remove(r.get("contact"));
        user.password = r.get("password");
        return ok();
    }

    private Object changePassword(User user, Request r) {
        if (!user.password.equals(r.get("old_password"))) return envelope(400, "The current password is incorrect.");
        user.password = r.get("new_password");
        return ok();
    }

    private Object editProfile(User user, Request r) {
        user.name = r.get("full_name");
        user.email = r.get("email");
        byte[] photo = r.files.get("file_source");
        if (photo != null) {
            String name = user.id + "_" + UUID.randomUUID() + ".jpg";
            uploads.put(name, photo);
            user.image = getBaseUrl() + "uploads/" + name;
        } else if (r.get("file_source") != null) {
            user.image = r.get("file_source");
        }
        return with(ok(), "user", userJson(user));
    }

    private Object editDetails(User user, Request r) {
        user.name = r.get("full_name");
        user.address = r.get("address");
        user.guardianName = r.get("guardian_name");
        user.guardianCc = Integer.valueOf(r.get("guardian_country_code"));
        user.guardianContact = r.get("guardian_contact");
        user.guardianAddress = r.get("guardian_address");
        return with(ok(), "user", userJson(user));
    }

    private Object faqs() {
        List<Object> list = new ArrayList<>();
        list.add(faq("Booking", "How do I book a ride?", "Choose a destination, pick a car and tap Ride now.",
                "Can I book for later?", "Yes: tap Ride later and choose the date and time."));
        list.add(faq("Payment", "How do I pay?", "Add a card in Payment; the bill is charged to it.",
                "Are taxes included?", "The fare shown includes taxes."));
        return with(ok(), "faqs", list);
    }

    private Object support(User user, Request r) {
        String message = r.get("message");
        if (message == null || message.isEmpty()) return envelope(400, "The message is required.");
        feedback.add(new String[]{String.valueOf(user.id), message, String.valueOf(r.files.containsKey("image"))});
        return envelope(200, "Your feedback has been received.");
    }

    private Object addContact(User user, Request r) {
        for (Contact c : user.contacts) {
            if (c.contact.equals(r.get("contact"))) return envelope(409, "Contact already exist");
        }
        Contact contact = new Contact(nextId++, r.get("first_name"), r.get("contact"));
        user.contacts.add(contact);
        return with(ok(), "emergency_contact", contact.json());
    }

    // ---------------------------------------------------------------- booking

    private Object searchCar(User user, Request r) {
        user.pickLat = r.dbl("latitude");
        user.pickLng = r.dbl("longitude");
        String category = r.get("category_id");
        String node = "User_" + user.id;
        if (category != null && !category.isEmpty()) {
            user.categoryId = Integer.parseInt(category);
            node = category + "_Search_" + user.id;
        }
        List<Object> cars = new ArrayList<>();
        Map<String, Object> nodeValue = new LinkedHashMap<>();
        for (Driver driver : nearbyDrivers(user, category)) {
            nodeValue.put(String.valueOf(driver.id), driver.locationNode());
            cars.add(map("id", driver.id));
        }
        FirebaseDatabase.getInstance().getReference().child(node).setValue(nodeValue.isEmpty() ? null : nodeValue);
        return with(ok(), "cars", cars);
    }

    private List<Driver> nearbyDrivers(User user, String category) {
        List<Driver> found = new ArrayList<>();
        for (Driver driver : drivers.values()) {
            boolean free = driver.rideId == 0;
            boolean inCategory = category == null || category.isEmpty() || String.valueOf(driver.categoryId).equals(category);
            if (free && inCategory && distance(user.pickLat, user.pickLng, driver.lat, driver.lng) <= 10000) {
                found.add(driver);
            }
        }
        return found;
    }

    private Object carCategories(User user, Request r) {
        user.pickLat = r.dbl("current_latitude");
        user.pickLng = r.dbl("current_longitude");
        user.pickAddress = r.get("pickup_address");
        List<Object> result = new ArrayList<>();
        for (Category category : categories) {
            Map<String, Object> json = category.json();
            Driver nearest = null;
            for (Driver driver : nearbyDrivers(user, String.valueOf(category.id))) {
                if (nearest == null || distance(user.pickLat, user.pickLng, driver.lat, driver.lng)
                        < distance(user.pickLat, user.pickLng, nearest.lat, nearest.lng)) {
                    nearest = driver;
                }
            }
            json.put("nearest_car_latitude", nearest == null ? 0 : nearest.lat);
            json.put("nearest_car_longitude", nearest == null ? 0 : nearest.lng);
            result.add(json);
        }
        return with(with(ok(), "is_payment_mode_added", !user.cards.isEmpty()), "result", result);
    }

    private Object estimatedCost(User user, Request r) {
        user.distance = r.integer("distance");
        user.time = r.integer("time");
        user.dropAddress = r.get("drop_address");
        user.dropLat = r.dbl("end_lat");
        user.dropLng = r.dbl("end_lng");
        rememberPlace(user, user.dropAddress, user.dropLat, user.dropLng);
        List<Object> fares = new ArrayList<>();
        String only = r.get("category_id");
        for (Category category : categories) {
            if (only == null || only.isEmpty() || only.equals(String.valueOf(category.id))) {
                fares.add(map("id", category.id, "fare", category.fare(user.distance, user.time)));
            }
        }
        return with(ok(), "fareList", fares);
    }

    private Ride newRide(User user, Request r) {
        Ride ride = new Ride(nextRideId++, user);
        ride.category = find(categories, r.integer("category_id"));
        ride.startLocation = user.pickAddress == null ? "Pin Location" : user.pickAddress;
        ride.startLat = user.pickLat;
        ride.startLng = user.pickLng;
        ride.endLocation = user.dropAddress;
        ride.endLat = user.dropLat;
        ride.endLng = user.dropLng;
        ride.estimate = ride.category == null ? 0 : ride.category.fare(user.distance, user.time);
        ride.distance = user.distance;
        ride.time = user.time;
        rides.put(ride.id, ride);
        return ride;
    }

    private Object requestRide(User user, Request r) {
        if (find(categories, r.integer("category_id")) == null) return envelope(400, "Choose a car category.");
        Ride ride = newRide(user, r);
        ride.requested = true;
        FirebaseDatabase.getInstance().getReference().child("Ride_Status_" + ride.id).setValue(map("status", false));
        return with(ok(), "ride", ride.json());
    }

    private Object rideLater(User user, Request r) {
        if (r.get("category_id") == null) {
            r.params.put("category_id", String.valueOf(user.categoryId));
        }
        Ride ride = newRide(user, r);
        ride.type = "scheduled";
        ride.scheduleTime = Long.parseLong(r.get("schedule_time"));
        return ok();
    }

    private Object cancelByRider(User user, Request r) {
        Ride ride = rides.get(r.integer("ride_id"));
        if (ride == null || ride.user != user) return envelope(400, "No such ride.");
        if (!ride.ended) {
            ride.cancelled = true;
            ride.release();
        }
        return ok();
    }

    private Object bookedRides(User user) {
        List<Object> list = new ArrayList<>();
        for (Ride ride : rides.values()) {
            if (ride.user == user && ride.driver != null && !ride.ended && !ride.cancelled && !ride.cancelledByDriver) list.add(ride.json());
        }
        return with(ok(), "rides", list);
    }

    private Object places(User user) {
        List<Object> recent = new ArrayList<>(), favourites = new ArrayList<>();
        for (Place place : user.places) {
            (place.favourite ? favourites : recent).add(place.json());
        }
        return with(with(ok(), "recent_places", recent), "favourites", favourites);
    }

    private void rememberPlace(User user, String address, double lat, double lng) {
        if (address == null) return;
        for (Place place : user.places) {
            if (place.place.equals(address)) return;
        }
        user.places.add(new Place(nextId++, address, lat, lng));
    }

    private Object favourite(User user, Request r) {
        Place place = find(user.places, r.integer("place_id"));
        if (place == null) return envelope(400, "No such place.");
        place.favourite = "true".equals(r.get("is_favourite"));
        place.category = r.get("category");
        return ok();
    }

    private Object deletePlace(User user, String id) {
        Place place = find(user.places, Integer.parseInt(id));
        if (place == null) return envelope(400, "No such place.");
        user.places.remove(place);
        return ok();
    }

    // ---------------------------------------------------------------- rides

    private Ride ownRide(User user, Request r) {
        Ride ride = rides.get(r.integer("ride_id"));
        return ride != null && ride.user == user ? ride : null;
    }

    private Object rideDetails(User user, Request r) {
        Ride ride = ownRide(user, r);
        return ride == null ? envelope(400, "No such ride.") : with(ok(), "ride", ride.json());
    }

    private Object history(User user, Request r) {
        List<Ride> mine = new ArrayList<>();
        for (Ride ride : rides.values()) {
            if (ride.user == user) mine.add(ride);
        }
        Collections.reverse(mine);
        int perPage = r.integer("per_page"), page = r.integer("page");
        List<Object> result = new ArrayList<>();
        for (int i = (page - 1) * perPage; i < Math.min(mine.size(), page * perPage); i++) {
            result.add(mine.get(i).json());
        }
        return with(ok(), "result", result);
    }

    private Object rate(User user, Request r) {
        Ride ride = ownRide(user, r);
        if (ride == null) return envelope(400, "No such ride.");
        ride.rating = Float.parseFloat(r.get("rating"));
        return ok();
    }

    private Object invoice(User user, Request r) {
        Ride ride = ownRide(user, r);
        if (ride == null || !ride.ended) return envelope(400, "The ride has no invoice yet.");
        invoices.add(new String[]{String.valueOf(user.id), String.valueOf(ride.id), r.get("email")});
        return ok();
    }

    // ---------------------------------------------------------------- cards

    private Object addCard(User user, Request r) {
        Token token = Stripe.retrieveToken(r.get("stripe_token"));
        if (token == null) return envelope(400, "The card could not be verified.");
        Card card = new Card(nextId++, token.getCard().getLast4(), token.getCard().getBrand(),
                String.format(Locale.US, "%02d", token.getCard().getExpMonth()),
                String.format(Locale.US, "%02d", token.getCard().getExpYear() % 100));
        user.cards.add(card);
        return with(ok(), "card", card.json());
    }

    private Object pay(User user, Request r) {
        Ride ride = ownRide(user, r);
        if (ride == null || !ride.ended) return envelope(400, "This ride can't be paid.");
        if (find(user.cards, r.integer("card_id")) == null) return envelope(400, "No such card.");
        if (ride.paid) return envelope(400, "This ride is already paid.");
        ride.paid = true;
        ride.paidCents = r.get("amount") == null ? null : Long.valueOf(r.get("amount"));
        return ok();
    }

    // ---------------------------------------------------------------- children

    private Object children(User user) {
        return with(ok(), "user", map("childs", childrenJson(user)));
    }

    private Object saveChild(User user, Child child, Request r) {
        if (child == null) return envelope(400, "No such child.");
        child.name = r.get("full_name");
        if (r.get("date_of_birth") != null) child.dateOfBirth = r.get("date_of_birth");
        child.allergies = r.get("alergies");
        if (r.get("gender") != null) child.gender = r.get("gender");
        child.school = r.get("school_name");
        child.teacher = r.get("teacher_name");
        if (!user.children.contains(child)) user.children.add(child);
        return ok();
    }

    private Object deleteChild(User user, String id) {
        Child child = find(user.children, Integer.parseInt(id));
        if (child == null) return envelope(400, "No such child.");
        user.children.remove(child);
        return ok();
    }

    // ---------------------------------------------------------------- Google web APIs

    private Object directions(Request r) {
        // Unlike the Directions web API, which routes along roads, this takes the straight
        // great-circle line between the two points and times it at the fixed SPEED_M_PER_S; any
        // API key sent with the request is not read.
        double[] from = latLng(r.get("origin")), to = latLng(r.get("destination"));
        // An origin or destination that does not parse gives NaN coordinates, and Math.round(NaN)
        // is 0, so the answer is still status OK with a 0.0 km, 1 min leg; the web API answers
        // such a request with an error status instead.
        int metres = (int) Math.round(distance(from[0], from[1], to[0], to[1]));
        int seconds = (int) Math.round(metres / SPEED_M_PER_S);
        // Durations are always written in minutes, so 5400 s gives "90 mins", whereas the web API
        // writes longer trips with hours.
        Map<String, Object> leg = map("distance", textValue(String.format(Locale.US, "%.1f km", metres / 1000.0), metres),
                "duration", textValue(minutes(seconds), seconds));
        // The polyline holds only the two end points, and the route carries only overview_polyline
        // and one leg, far fewer fields than the web API returns.
        Map<String, Object> route = map("overview_polyline", map("points", encodePolyline(from, to)),
                "legs", Collections.singletonList(leg));
        return map("status", "OK", "routes", Collections.singletonList(route));
    }

    private Object distanceMatrix(Request r) {
        double[] from = latLng(r.get("origins")), to = latLng(r.get("destinations"));
        double metres = distance(from[0], from[1], to[0], to[1]);
        // A found element carries only status and duration; the Distance Matrix web API also
        // returns a distance in every element it finds.
        Map<String, Object> element = map("status", "ZERO_RESULTS");
        // An unreadable point gives NaN, which is no route.
        if (metres <= MAX_ROUTE_M) {
            int seconds = (int) Math.round(metres / SPEED_M_PER_S);
            element = map("status", "OK", "duration", textValue(minutes(seconds), seconds));
        }
        Map<String, Object> row = map("elements", Collections.singletonList(element));
        return map("status", "OK", "rows", Collections.singletonList(row));
    }

    private static double[] latLng(String text) {
        try {
            String[] parts = text.split(",");
            return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
        } catch (RuntimeException e) {
            return new double[]{Double.NaN, Double.NaN};
        }
    }

    private static String minutes(int seconds) {
        int minutes = Math.max(1, Math.round(seconds / 60f));
        return minutes + (minutes == 1 ? " min" : " mins");
    }

    private static Map<String, Object> textValue(String text, int value) {
        return map("text", text, "value", value);
    }

    /** Great-circle distance in metres by the haversine rule. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(a));
    }

    /** Google's encoded polyline of the given points. */
    static String encodePolyline(double[]... points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5), lng = Math.round(point[1] * 1e5);
            for (long delta : new long[]{lat - lastLat, lng - lastLng}) {
                long value = delta < 0 ? ~(delta << 1) : delta << 1;
                while (value >= 0x20) {
                    out.append((char) ((0x20 | (value & 0x1f)) + 63));
                    value >>= 5;
                }
                out.append((char) (value + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    /** Compares dotted versions part by part: negative when a is older than b. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** The newest released app version, and the oldest one still allowed to log in. */
    public synchronized void setVersions(String latest, String minimum) {
        latestVersion = latest;
        minimumVersion = minimum;
    }

    // ---------------------------------------------------------------- drivers' side (tests)

    /** Puts a free driver of a category at a point, as the drivers' app would report it. */
    public synchronized int addDriver(String name, String contact, int categoryId, double lat, double lng) {
        Driver driver = new Driver(nextId++, name, contact, categoryId, lat, lng);
        drivers.put(driver.id, driver);
        return driver.id;
    }

    public synchronized void moveDriver(int driverId, double lat, double lng) {
        Driver driver = drivers.get(driverId);
        driver.lat = lat;
        driver.lng = lng;
        if (driver.rideId != 0) {
            rides.get(driver.rideId).writeStatus();
        }
    }

    /** The driver accepts the ride: it gets a driver, car and OTP, and its status nodes say so. */
    public synchronized void acceptRide(int rideId, int driverId) {
        Ride ride = rides.get(rideId);
        Driver driver = drivers.get(driverId);
        ride.driver = driver;
        ride.otp = String.valueOf(1000 + (ride.id * 7919) % 9000);
        driver.rideId = rideId;
        ride.writeStatus();
        FirebaseDatabase.getInstance().getReference().child("Ride_Status_" + rideId).setValue(map("status", true));
    }

    public synchronized void driverReached(int rideId) {
        rides.get(rideId).reached = true;
        rides.get(rideId).writeStatus();
    }

    public synchronized void startRide(int rideId) {
        Ride ride = rides.get(rideId);
        ride.started = true;
        ride.startTime = new Date();
        ride.writeStatus();
    }

    /** Ends the ride with its actual cost (untaxed). */
    public synchronized void endRide(int rideId, double cost) {
        Ride ride = rides.get(rideId);
        ride.ended = true;
        ride.actualCost = cost;
        ride.endTime = new Date();
        ride.writeStatus();
        ride.release();
    }

    public synchronized void driverCancels(int rideId) {
        Ride ride = rides.get(rideId);
        ride.cancelledByDriver = true;
        ride.writeStatus();
        ride.release();
    }

    /** The newest ride of the user with this contact, or 0. */
    public synchronized int lastRideOf(String contact) {
        int id = 0;
        for (Ride ride : rides.values()) {
            if (ride.user.contact.equals(contact)) id = ride.id;
        }
        return id;
    }

    /** A stored user's fields as the server keeps them (password, cards, children…), for checks. */
    public synchronized Map<String, Object> userState(String contact) {
        User user = usersByContact.get(contact);
        if (user == null) return null;
        Map<String, Object> state = userJson(user);
        state.put("password", user.password);
        state.put("cards", cardsJson(user));
        state.put("contacts", contactsJson(user));
        state.put("children", childrenJson(user));
        state.put("feedback", countFor(feedback, String.valueOf(user.id)));
        state.put("invoices", countFor(invoices, String.valueOf(user.id)));
        return state;
    }

    private static int countFor(List<String[]> records, String userId) {
        int count = 0;
        for (String[] record : records) {
            if (record[0].equals(userId)) count++;
        }
        return count;
    }

    public synchronized Map<String, Object> rideState(int rideId) {
        Ride ride = rides.get(rideId);
        Map<String, Object> state = ride.json();
        state.put("paid_cents", ride.paidCents);
        return state;
    }

    // ---------------------------------------------------------------- JSON helpers

    private static Map<String, Object> envelope(int code, String message) {
        return message == null ? map("code", code) : map("code", code, "message", message);
    }

    private static Map<String, Object> ok() {
        return envelope(200, null);
    }

    /** A JSON object of the given keys and values, in order. */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> with(Map<String, Object> map, String key, Object value) {
        map.put(key, value);
        return map;
    }

    private static Map<String, Object> faq(String category, String... qa) {
        List<Object> questions = new ArrayList<>();
        for (int i = 0; i < qa.length; i += 2) {
            questions.add(map("question", qa[i], "answer", qa[i + 1]));
        }
        return map("category", category, "questions", questions);
    }

    private static String page(String title, String text) {
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
    }

    private Map<String, Object> userJson(User user) {
        return map(
                "id", user.id,
                "api_key", user.apiKey,
                "first_name", user.name,
                "email", user.email,
                "contact", user.contact,
                "image", user.image,
                "is_contact_verified", user.verified,
                "role", "user",
                "address", user.address,
                "guardian_name", user.guardianName,
                "guardian_cc", user.guardianCc,
                "guardian_contact", user.guardianContact,
                "guardian_address", user.guardianAddress,
                "notificationEnabled", user.notificationEnabled);
    }

    private static List<Object> contactsJson(User user) {
        List<Object> list = new ArrayList<>();
        for (Contact contact : user.contacts) list.add(contact.json());
        return list;
    }

    private static List<Object> cardsJson(User user) {
        List<Object> list = new ArrayList<>();
        for (Card card : user.cards) list.add(card.json());
        return list;
    }

    private static List<Object> childrenJson(User user) {
        List<Object> list = new ArrayList<>();
        for (Child child : user.children) list.add(child.json());
        return list;
    }

    private User userByKey(String key) {
        for (User user : usersByContact.values()) {
            if (key.equals(user.apiKey)) return user;
        }
        return null;
    }

    private static String newKey() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static <T extends Identified> T find(List<T> list, int id) {
        for (T item : list) {
            if (item.id() == id) return item;
        }
        return null;
    }

    // ---------------------------------------------------------------- request parsing

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> params) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) files.put(name, content);
            else params.put(name, new String(content, StandardCharsets.UTF_8));
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static final class Request {
        final String path, accessToken, securityToken, version;
        final Map<String, String> params;
        final Map<String, byte[]> files;

        Request(String path, Map<String, String> params, Map<String, byte[]> files, String accessToken,
                String securityToken, String version) {
            this.version = version;
            this.path = path;
            this.params = params;
            this.files = files;
            this.accessToken = accessToken;
            this.securityToken = securityToken;
        }

        String get(String key) {
            return params.get(key);
        }

        int integer(String key) {
            String value = params.get(key);
            return value == null || value.isEmpty() ? 0 : (int) Double.parseDouble(value);
        }

        double dbl(String key) {
            return Double.parseDouble(params.get(key));
        }
    }

    // ---------------------------------------------------------------- state

    interface Identified {
        int id();
    }

    static final class User {
        final int id;
        final String contact;
        String apiKey, password, name, email, image, address, guardianName, guardianContact, guardianAddress;
        Integer guardianCc;
        boolean verified, notificationEnabled = true;
        final List<Card> cards = new ArrayList<>();
        final List<Child> children = new ArrayList<>();
        final List<Contact> contacts = new ArrayList<>();
        final List<Place> places = new ArrayList<>();
        double pickLat, pickLng, dropLat, dropLng;
        String pickAddress, dropAddress;
        int distance, time, categoryId;

        User(int id, String contact) {
            this.id = id;
            this.contact = contact;
        }
    }

    static final class Category implements Identified {
        final int id;
        final String name;
        final double baseFare, pricePerKm, pricePerMinute, minimum;

        Category(int id, String name, double baseFare, double pricePerKm, double pricePerMinute, double minimum) {
            this.id = id;
            this.name = name;
            this.baseFare = baseFare;
            this.pricePerKm = pricePerKm;
            this.pricePerMinute = pricePerMinute;
            this.minimum = minimum;
        }

        public int id() {
            return id;
        }

        /** Untaxed fare for a route, never under the minimum price. */
        double fare(int metres, int seconds) {
            double fare = baseFare + pricePerKm * metres / 1000.0 + pricePerMinute * seconds / 60.0;
            return Math.round(Math.max(minimum, fare) * 100) / 100.0;
        }

        Map<String, Object> json() {
            return map(
                    "id", id,
                    "category_name", name,
                    "minimum_price", minimum,
                    "base_mile", 0,
                    "base_fair", baseFare,
                    "price_per_mile", pricePerKm,
                    "waiting_price_per_min", pricePerMinute,
                    "cancellation_fee", baseFare,
                    "ride_time_fair", pricePerMinute,
                    "image", null,
                    "maxspeed", 50,
                    "min_apporx_time_in_min", null);
        }
    }

    static final class Driver {
        final int id, categoryId;
        final String name, contact;
        double lat, lng;
        int rideId;

        Driver(int id, String name, String contact, int categoryId, double lat, double lng) {
            this.id = id;
            this.name = name;
            this.contact = contact;
            this.categoryId = categoryId;
            this.lat = lat;
            this.lng = lng;
        }

        /** {"l": [lat, lng]} with coordinates as text, which both readers of the app accept. */
        Map<String, Object> locationNode() {
            return map("l", Arrays.asList(String.valueOf(lat), String.valueOf(lng)));
        }
    }

    final class Ride {
        final int id;
        final User user;
        final Date createdAt = new Date();
        Category category;
        Driver driver;
        String otp, startLocation, endLocation, type = "now";
        double startLat, startLng, endLat, endLng, estimate, actualCost;
        int distance, time;
        long scheduleTime;
        Long paidCents;
        float rating;
        Date startTime, endTime;
        boolean requested, reached, started, ended, paid, cancelled, cancelledByDriver;

        Ride(int id, User user) {
            this.id = id;
            this.user = user;
        }

        void release() {
            if (driver != null) driver.rideId = 0;
        }

        /** Writes Ride_<id>, the node the tracking screen listens to. */
        void writeStatus() {
            if (driver == null) return;
            Map<String, Object> node = new HashMap<>();
            node.put("is_cancelled_by_driver", cancelledByDriver);
            node.put("is_started", started);
            node.put("is_reached", reached);
            node.put("is_ride_ended", ended);
            node.put("Driver_" + driver.id, driver.locationNode());
            FirebaseDatabase.getInstance().getReference().child("Ride_" + id).setValue(node);
        }

        Map<String, Object> json() {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", id);
            json.put("otp", otp);
            json.put("start_location", startLocation);
            json.put("end_location", endLocation);
            json.put("start_lat", startLat);
            json.put("start_lng", startLng);
            json.put("end_lat", endLat);
            json.put("end_lng", endLng);
            if (ended) {
                // Where the rider was dropped: the booked destination, on the straight route.
                json.put("drop_location", endLocation);
                json.put("drop_lat", endLat);
                json.put("drop_lng", endLng);
                json.put("drop_distance", distance);
            }
            json.put("created_at", format(createdAt));
            json.put("start_time", startTime == null ? null : format(startTime));
            json.put("end_time", endTime == null ? null : format(endTime));
            json.put("schedule_time", scheduleTime);
            json.put("rating", rating);
            json.put("paid", paid);
            json.put("is_cancel", cancelled || cancelledByDriver);
            json.put("ride_status", ended);
            json.put("request_status", requested && !ended);
            json.put("driver_reject", cancelledByDriver);
            json.put("ride_type", type);
            if (driver != null) {
                json.put("driver", map("id", driver.id, "first_name", driver.name, "contact", driver.contact,
                        "image", null, "avg_rating", 4.5));
                json.put("car", map("name", category == null ? "Car" : category.name + " car",
                        "number", "ZH " + (10000 + driver.id), "image", null));
            }
            json.put("car_category", map("category_name", category == null ? "" : category.name));
            json.put("actual", map("cost", String.format(Locale.US, "%.2f", ended ? actualCost : 0),
                    "distance", distance, "time", time));
            json.put("estimated", map("cost", String.format(Locale.US, "%.2f", estimate)));
            return json;
        }
    }

    private static String format(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    static final class Card implements Identified {
        final int id;
        final String last4, brand, expMonth, expYear;

        Card(int id, String last4, String brand, String expMonth, String expYear) {
            this.id = id;
            this.last4 = last4;
            this.brand = brand;
            this.expMonth = expMonth;
            this.expYear = expYear;
        }

        public int id() {
            return id;
        }

        Map<String, Object> json() {
            return map(
                    "id", id,
                    "last4", last4,
                    "exp_month", expMonth,
                    "exp_year", expYear,
                    "brand", brand);
        }
    }

    static final class Contact implements Identified {
        final int id;
        final String name, contact;

        Contact(int id, String name, String contact) {
            this.id = id;
            this.name = name;
            this.contact = contact;
        }

        public int id() {
            return id;
        }

        Map<String, Object> json() {
            return map(
                    "id", id,
                    "first_name", name,
                    "contact", contact);
        }
    }

    static final class Place implements Identified {
        final int id;
        final String place;
        final double lat, lng;
        boolean favourite;
        String category;

        Place(int id, String place, double lat, double lng) {
            this.id = id;
            this.place = place;
            this.lat = lat;
            this.lng = lng;
        }

        public int id() {
            return id;
        }

        Map<String, Object> json() {
            return map(
                    "id", id,
                    "place", place,
                    "latitude", lat,
                    "longitude", lng,
                    "is_favourite", favourite,
                    "category", category);
        }
    }

    static final class Child implements Identified {
        final int id;
        String name, dateOfBirth, gender, school, teacher, allergies;

        Child(int id) {
            this.id = id;
        }

        public int id() {
            return id;
        }

        Map<String, Object> json() {
            return map(
                    "id", id,
                    "name", name,
                    "date_of_birth", dateOfBirth,
                    "child_gender", gender,
                    "school_name", school,
                    "teacher_name", teacher,
                    "alergies", allergies,
                    "image", null);
        }
    }
}
