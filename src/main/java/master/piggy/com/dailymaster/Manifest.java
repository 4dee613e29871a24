/*
 * Holds this package's push-messaging permission name as a string constant.
 */
package master.piggy.com.dailymaster;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "master.piggy.com.dailymaster.permission.C2D_MESSAGE";
    }
}
