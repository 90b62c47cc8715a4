/*
 * Firebase instance-ID service subclass with no overrides, so base behaviour applies unchanged.
 */
package torderio.hlstaxi.notifications;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class AppToken extends FirebaseInstanceIdService {
}
