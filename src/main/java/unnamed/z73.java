package unnamed;

import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;

/**
 * Switch map of the generated messages: sends each MethodToInvoke to its case in dynamicMethod, and
 * marks the builder constructor that dynamicMethod uses.
 */
public final class z73 {
    public static final int[] a = new int[MethodToInvoke.values().length];

    static {
        a[MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        a[MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
        a[MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
        a[MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        a[MethodToInvoke.GET_PARSER.ordinal()] = 5;
        a[MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        a[MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
    }
}
