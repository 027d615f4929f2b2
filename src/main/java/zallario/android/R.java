package zallario.android;

public final class R {

    public static final class anim {
    }

    public static final class animator {
    }

    public static final class array {
    }

    public static final class attr {
    }

    public static final class bool {
    }

    public static final class color {
    }

    public static final class dimen {
    }

    public static final class drawable {
    }

    public static final class font {
    }

    public static final class id {
    }

    public static final class integer {
    }

    public static final class interpolator {
    }

    public static final class layout {
    }

    public static final class menu {
    }

    public static final class mipmap {
    }

    public static final class navigation {
    }

    public static final class plurals {
    }

    public static final class raw {
    }

    public static final class string {
    }

    public static final class style {
    }

    public static final class styleable {
        public static final int[] primaryIds = {16842927, 2130969489, 2130969490, 2130969491, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496, 2130969704, 2130969860};
        public static final int[] secondaryIds = {2130969366, 2130969367, 2130969368, 2130969369, 2130969373, 2130969374, 2130969376, 2130969378, 2130969379, 2130969380};
    }

    public static final class transition {
    }

    public static final class xml {
    }
}
