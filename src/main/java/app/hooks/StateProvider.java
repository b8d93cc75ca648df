/*
 * One Supplier class serves as six suppliers, picked by an integer kind. Kinds 0 to 2 return
 * LoyaltyHook's booleanFlagA, booleanFlagB and stateHolder as they stand at each get(). Kinds 3 to
 * 5 build a new WifiStateReceiver, WifiResultReceiver or WifiCheckReceiver on every call. The
 * shared constants feed the lazy holders in HookEntry and WifiStateManager.
 */
package app.hooks;

import functions.Supplier;
import lambdas.LambdaBase;

public final class StateProvider extends LambdaBase implements Supplier {
    public static final StateProvider BOOLEAN_FLAG_A;
    public static final StateProvider BOOLEAN_FLAG_B;
    public static final StateProvider STATE_HOLDER;
    public static final StateProvider CONNECTED_RECEIVER;
    public static final StateProvider RESULT_RECEIVER;
    public static final StateProvider CHECK_RECEIVER;
    public final int kind;

    static {
        BOOLEAN_FLAG_A = new StateProvider(0);
        BOOLEAN_FLAG_B = new StateProvider(1);
        STATE_HOLDER = new StateProvider(2);
        CONNECTED_RECEIVER = new StateProvider(3);
        RESULT_RECEIVER = new StateProvider(4);
        CHECK_RECEIVER = new StateProvider(5);
    }

    public StateProvider(int kind) {
        super(0);
        this.kind = kind;
    }

    @Override  // functions.Supplier
    public final Object get() {
        switch(this.kind) {
            case 0: {
                return LoyaltyHook.booleanFlagA;
            }
            case 1: {
                return LoyaltyHook.booleanFlagB;
            }
            case 2: {
                return LoyaltyHook.stateHolder;
            }
            case 3: {
                return new WifiStateReceiver();
            }
            case 4: {
                return new WifiResultReceiver();
            }
            // Any kind not matched above lands here, whether it is 5, larger or negative, so it
            // yields a WifiCheckReceiver.
            default: {
                return new WifiCheckReceiver();
            }
        }
    }
}
