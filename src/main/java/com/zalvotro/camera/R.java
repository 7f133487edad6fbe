package com.zalvotro.camera;

public final class R {
    public static final class anim {
        public static final int animOne = 2130968605;
    }

    public static final class attr {
        public static final int attrOne = 2130772258;
        public static final int attrThree = 2130772257;
        public static final int attrTwo = 2130772256;
    }

    public static final class dimen {
        public static final int dimenOne = 2131168291;
        public static final int dimenTwo = 2131168235;
    }

    public static final class drawable {
        public static final int drawableEight = 2130838238;
        public static final int drawableEleven = 2130838285;
        public static final int drawableFifteen = 2130839034;
        public static final int drawableFive = 2130838051;
        public static final int drawableFour = 2130838050;
        public static final int drawableFourteen = 2130838288;
        public static final int drawableNine = 2130838239;
        public static final int drawableOne = 2130837676;
        public static final int drawableSeven = 2130838055;
        public static final int drawableSix = 2130838052;
        public static final int drawableTen = 2130838240;
        public static final int drawableThirteen = 2130838287;
        public static final int drawableThree = 2130837678;
        public static final int drawableTwelve = 2130838286;
        public static final int drawableTwo = 2130837677;
    }

    public static final class id {
        public static final int idEight = 2131624220;
        public static final int idEleven = 2131624225;
        public static final int idFifteen = 2131624223;
        public static final int idFive = 2131624216;
        public static final int idFour = 2131624221;
        public static final int idFourteen = 2131624224;
        public static final int idNine = 2131624222;
        public static final int idOne = 2131624226;
        public static final int idSeven = 2131624227;
        public static final int idSix = 2131624218;
        public static final int idSixteen = 2131624219;
        public static final int idTen = 2131624445;
        public static final int idThirteen = 2131624215;
        public static final int idThree = 2131624446;
        public static final int idTwelve = 2131624217;
        public static final int idTwo = 2131624447;
    }

    public static final class layout {
        public static final int layoutOne = 2130903077;
        public static final int layoutTwo = 2130903121;
    }

    public static final class string {
        public static final int stringEight = 2131298123;
        public static final int stringFive = 2131297691;
        public static final int stringFour = 2131297690;
        public static final int stringNine = 2131298124;
        public static final int stringOne = 2131296464;
        public static final int stringSeven = 2131298122;
        public static final int stringSix = 2131298121;
        public static final int stringThree = 2131296965;
        public static final int stringTwo = 2131296648;
    }

    public static final class styleable {
        public static final int[] attrIds = {R.attr.attrTwo, R.attr.attrThree, R.attr.attrOne};
        public static final int indexFirst = 0;
        public static final int indexSecond = 1;
        public static final int indexThird = 2;
    }
}
