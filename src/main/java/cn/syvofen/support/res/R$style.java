package cn.syvofen.support.res;

/**
 * Style resource ids, inlined into callers at compile time like any static final int.
 */
public final class R$style {
    /**
     * Ids ascend with the names, starting at 2131296294.
     */
    public static final int appItemMainText = 2131296294;
    public static final int assistInfoMainText = 2131296295;
    public static final int assistInfoSecondaryText = 2131296296;
    public static final int bigGreyButtonText = 2131296297;
    public static final int bigWhiteButtonText = 2131296298;
    public static final int bottomBarMainText = 2131296299;
    public static final int categoryMainText = 2131296300;
    public static final int categoryOperationText = 2131296301;
    public static final int clickableMainText = 2131296302;
    public static final int clickableSecondaryText = 2131296303;
    public static final int clickableThirdText = 2131296304;
    public static final int documentItemHeight = 2131296305;
    public static final int functionItemHeight = 2131296306;
    public static final int itemDescText = 2131296307;
    public static final int itemOperationText = 2131296308;
    public static final int itemTitleText = 2131296309;
    public static final int labelStatefulText = 2131296310;
    public static final int linkMainText = 2131296311;
    public static final int linkSecondaryText = 2131296312;
    /**
     * Skips 2131296313 to 2131296320 after linkSecondaryText.
     */
    public static final int sectionMainText = 2131296321;
    public static final int sectionSecondaryText = 2131296322;
    public static final int sectionTitleText = 2131296323;
    public static final int smallGreyButtonText = 2131296324;
    public static final int smallWhiteButtonText = 2131296325;
    public static final int titleBarMainText = 2131296326;
    public static final int titleBarOperationText = 2131296327;
    public static final int titleBarSecondaryText = 2131296328;
    public static final int titleBarThirdText = 2131296329;
    public static final int unReadTipText = 2131296330;

    private R$style() {
    }
}
