/*
 * Stores a large set of visual settings for a styled view: paddings, corner radii, ARGB colours,
 * text sizes, margins, widths and heights, typefaces, a background drawable and a few boolean
 * switches. The settings are grouped by name prefix: first to fourth label, option, title, list,
 * item, tag and button. Values are collected in the nested Builder, whose field initializers
 * supply the defaults. build() passes the builder to the ViewStyle constructor, which copies every
 * value across in one pass. Readers then use the public fields or the matching getters, which
 * return the fields unchanged. Nothing here checks or converts a value, so whatever the builder
 * holds, including its -1 and -2 defaults, is what readers receive.
 */
package ad.splash;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Fields are public and non-final, so any holder of a built style can change it in place. Every
 * getter reads the live field, so such a change also shows up in later getter calls. A style can
 * come from Builder.build() or from passing a Builder straight to the public constructor; both
 * paths run the same copying.
 */
public class ViewStyle {

    /**
     * selectable and the four button values have initializers, but Java runs those before the
     * constructor body, and the body's last lines overwrite them from the builder. The Builder's
     * own defaults (true and -1) are therefore what a built style actually holds.
     */
    public boolean selectable = true;
    public int buttonWidth = -1;
    public int buttonHeight = -1;
    public int buttonMarginTop = -1;
    public int buttonMarginBottom = -1;
    /**
     * The fields from here on have no initializer, so Java first gives them 0, false or null. The
     * constructor then overwrites each one. For example, paddingTop ends as the builder's -1
     * unless a caller set it.
     */
    public int paddingTop;
    public int paddingRight;
    public int cornerRadius;
    public int paddingLeft;
    /**
     * Holds a packed ARGB int as produced by android.graphics.Color, not a colour string. By
     * default it is the builder's parsed value.
     */
    public int backgroundColor;
    public int paddingBottom;
    /**
     * Each of the four label groups (first to fourth) has the same six settings: a colour, a size
     * and four margins. The builder gives every label colour the same parsed default and every
     * label size and margin -1, so the four groups stay identical until a caller sets them apart.
     */
    public int firstLabelColor;
    public int firstLabelSize;
    public int firstLabelMarginLeft;
    public int firstLabelMarginTop;
    public int firstLabelMarginRight;
    public int firstLabelMarginBottom;
    public int secondLabelColor;
    public int secondLabelSize;
    public int secondLabelMarginLeft;
    public int secondLabelMarginTop;
    public int secondLabelMarginRight;
    public int secondLabelMarginBottom;
    public int thirdLabelColor;
    public int thirdLabelSize;
    public int thirdLabelMarginLeft;
    public int thirdLabelMarginTop;
    public int thirdLabelMarginRight;
    public int thirdLabelMarginBottom;
    public int fourthLabelColor;
    public int fourthLabelSize;
    public int fourthLabelMarginLeft;
    public int fourthLabelMarginTop;
    public int fourthLabelMarginRight;
    public int fourthLabelMarginBottom;
    /**
     * The option group stores one typeface but separate normal and selected colours for text and
     * background. The tag group below keeps a second, selected typeface as well.
     */
    public int optionTextColor;
    public int optionTextSize;
    public int optionPaddingHorizontal;
    public int optionPaddingVertical;
    public int optionCornerRadius;
    public int optionWidth;
    public int optionHeight;
    public int optionMarginLeft;
    public int optionMarginTop;
    public int optionMarginRight;
    public int optionMarginBottom;
    public int optionSelectedTextColor;
    public int optionSelectedBackgroundColor;
    /**
     * An int of -1 has the bits 0xFFFFFFFF, which in ARGB is the same value as opaque white. A
     * stroke colour left at the builder default therefore cannot be told apart from one explicitly
     * set to white.
     */
    public int optionStrokeColor;
    public int optionBackgroundColor;
    /**
     * Holds a reference, not a copy. The constructor assigns the builder's Typeface object, so the
     * style and the builder point at the same instance. null is the builder default and reaches
     * readers as null.
     */
    public Typeface optionTypeface;
    /**
     * The title group has a background colour, a height, four paddings, four margins, a text size,
     * a text colour and a typeface. All of its ints except the text colour default to -1.
     */
    public int titleBackgroundColor;
    public int titleHeight;
    public int titlePaddingLeft;
    public int titlePaddingTop;
    public int titlePaddingRight;
    public int titlePaddingBottom;
    public int titleMarginLeft;
    public int titleMarginTop;
    public int titleMarginRight;
    public int titleMarginBottom;
    public int titleTextSize;
    public int titleTextColor;
    public Typeface titleTypeface;
    /**
     * The list's background is kept twice, as an int colour and as a Drawable, stored side by
     * side. This class sets no rule about which one applies when both are present.
     */
    public int listWidth;
    public int listHeight;
    public int listPaddingLeft;
    public int listPaddingTop;
    public int listPaddingRight;
    public int listPaddingBottom;
    public int listMarginLeft;
    public int listMarginTop;
    public int listMarginRight;
    public int listMarginBottom;
    public int listCornerRadius;
    /**
     * Item sizes, spacing and paddings all default to -1. The builder accepts negative spacing
     * without complaint.
     */
    public int itemWidth;
    public int itemHeight;
    public int itemSpacing;
    public int itemPaddingLeft;
    public int itemPaddingTop;
    public int itemPaddingRight;
    public int itemPaddingBottom;
    /**
     * This is the same Drawable instance the builder held. A Drawable carries mutable state such
     * as bounds and alpha, so styles built from one builder share that state.
     */
    public Drawable listBackgroundDrawable;
    public int listBackgroundColor;
    /**
     * The tag group mirrors the option group: text size, paddings, radius, colours, size, margins
     * and stroke. It adds tagSelectedTypeface, which is kept separately from tagTypeface.
     */
    public int tagTextSize;
    public int tagPaddingHorizontal;
    public int tagPaddingVertical;
    public int tagCornerRadius;
    public int tagTextColor;
    public Typeface tagTypeface;
    public int tagWidth;
    public int tagHeight;
    public int tagMarginLeft;
    public int tagMarginTop;
    public int tagMarginRight;
    public int tagMarginBottom;
    public int tagBackgroundColor;
    public int tagStrokeColor;
    public Typeface tagSelectedTypeface;
    public int tagSelectedTextColor;
    public int tagSelectedBackgroundColor;
    /**
     * Builder defaults for these switches: enabledFlag true, animated true, clipped false and
     * hasShadow false.
     */
    public boolean enabledFlag;
    public boolean animated;
    public boolean clipped;
    public boolean hasShadow;

    /**
     * Copies every value from the builder field by field. Ints and booleans are copied, so later
     * setter calls on the same builder leave this style unchanged. The three Typeface fields and
     * the Drawable are references, so the style shares those objects with the builder. A null
     * builder throws NullPointerException at the first read.
     */
    public ViewStyle(Builder builder) {
        this.paddingTop = builder.paddingTop;
        this.paddingRight = builder.paddingRight;
        this.cornerRadius = builder.cornerRadius;
        this.paddingLeft = builder.paddingLeft;
        this.backgroundColor = builder.backgroundColor;
        this.paddingBottom = builder.paddingBottom;
        this.firstLabelColor = builder.firstLabelColor;
        this.firstLabelSize = builder.firstLabelSize;
        this.firstLabelMarginLeft = builder.firstLabelMarginLeft;
        this.firstLabelMarginTop = builder.firstLabelMarginTop;
        this.firstLabelMarginRight = builder.firstLabelMarginRight;
        this.firstLabelMarginBottom = builder.firstLabelMarginBottom;
        this.secondLabelColor = builder.secondLabelColor;
        this.secondLabelSize = builder.secondLabelSize;
        this.secondLabelMarginLeft = builder.secondLabelMarginLeft;
        this.secondLabelMarginTop = builder.secondLabelMarginTop;
        this.secondLabelMarginRight = builder.secondLabelMarginRight;
        this.secondLabelMarginBottom = builder.secondLabelMarginBottom;
        this.thirdLabelColor = builder.thirdLabelColor;
        this.thirdLabelSize = builder.thirdLabelSize;
        this.thirdLabelMarginLeft = builder.thirdLabelMarginLeft;
        this.thirdLabelMarginTop = builder.thirdLabelMarginTop;
        this.thirdLabelMarginRight = builder.thirdLabelMarginRight;
        this.thirdLabelMarginBottom = builder.thirdLabelMarginBottom;
        this.fourthLabelColor = builder.fourthLabelColor;
        this.fourthLabelSize = builder.fourthLabelSize;
        this.fourthLabelMarginLeft = builder.fourthLabelMarginLeft;
        this.fourthLabelMarginTop = builder.fourthLabelMarginTop;
        this.fourthLabelMarginRight = builder.fourthLabelMarginRight;
        this.fourthLabelMarginBottom = builder.fourthLabelMarginBottom;
        this.optionTextColor = builder.optionTextColor;
        this.optionTextSize = builder.optionTextSize;
        this.optionPaddingHorizontal = builder.optionPaddingHorizontal;
        this.optionPaddingVertical = builder.optionPaddingVertical;
        this.optionCornerRadius = builder.optionCornerRadius;
        this.optionWidth = builder.optionWidth;
        this.optionHeight = builder.optionHeight;
        this.optionMarginLeft = builder.optionMarginLeft;
        this.optionMarginTop = builder.optionMarginTop;
        this.optionMarginRight = builder.optionMarginRight;
        this.optionMarginBottom = builder.optionMarginBottom;
        this.optionSelectedTextColor = builder.optionSelectedTextColor;
        this.optionSelectedBackgroundColor = builder.optionSelectedBackgroundColor;
        this.optionStrokeColor = builder.optionStrokeColor;
        this.optionBackgroundColor = builder.optionBackgroundColor;
        this.optionTypeface = builder.optionTypeface;
        this.titleBackgroundColor = builder.titleBackgroundColor;
        this.titleHeight = builder.titleHeight;
        this.titlePaddingLeft = builder.titlePaddingLeft;
        this.titlePaddingTop = builder.titlePaddingTop;
        this.titlePaddingRight = builder.titlePaddingRight;
        this.titlePaddingBottom = builder.titlePaddingBottom;
        this.titleMarginLeft = builder.titleMarginLeft;
        this.titleMarginTop = builder.titleMarginTop;
        this.titleMarginRight = builder.titleMarginRight;
        this.titleMarginBottom = builder.titleMarginBottom;
        this.titleTextSize = builder.titleTextSize;
        this.titleTextColor = builder.titleTextColor;
        this.titleTypeface = builder.titleTypeface;
        this.listWidth = builder.listWidth;
        this.listHeight = builder.listHeight;
        this.listPaddingLeft = builder.listPaddingLeft;
        this.listPaddingTop = builder.listPaddingTop;
        this.listPaddingRight = builder.listPaddingRight;
        this.listPaddingBottom = builder.listPaddingBottom;
        this.listMarginLeft = builder.listMarginLeft;
        this.listMarginTop = builder.listMarginTop;
        this.listMarginRight = builder.listMarginRight;
        this.listMarginBottom = builder.listMarginBottom;
        this.listCornerRadius = builder.listCornerRadius;
        this.itemWidth = builder.itemWidth;
        this.itemHeight = builder.itemHeight;
        this.itemSpacing = builder.itemSpacing;
        this.itemPaddingLeft = builder.itemPaddingLeft;
        this.itemPaddingTop = builder.itemPaddingTop;
        this.itemPaddingRight = builder.itemPaddingRight;
        this.itemPaddingBottom = builder.itemPaddingBottom;
        // Only the reference is assigned here. Replacing the builder's drawable later does not
        // affect this style, but mutating the shared object does.
        this.listBackgroundDrawable = builder.listBackgroundDrawable;
        this.listBackgroundColor = builder.listBackgroundColor;
        this.tagTextSize = builder.tagTextSize;
        this.tagPaddingHorizontal = builder.tagPaddingHorizontal;
        this.tagPaddingVertical = builder.tagPaddingVertical;
        this.tagCornerRadius = builder.tagCornerRadius;
        this.tagTextColor = builder.tagTextColor;
        this.tagTypeface = builder.tagTypeface;
        this.tagWidth = builder.tagWidth;
        this.tagHeight = builder.tagHeight;
        this.tagMarginLeft = builder.tagMarginLeft;
        this.tagMarginTop = builder.tagMarginTop;
        this.tagMarginRight = builder.tagMarginRight;
        this.tagMarginBottom = builder.tagMarginBottom;
        this.tagBackgroundColor = builder.tagBackgroundColor;
        this.tagStrokeColor = builder.tagStrokeColor;
        this.tagSelectedTypeface = builder.tagSelectedTypeface;
        this.tagSelectedTextColor = builder.tagSelectedTextColor;
        this.tagSelectedBackgroundColor = builder.tagSelectedBackgroundColor;
        // The switches and button values are assigned last, after the Java field initializers have
        // already run, so these lines decide their final values. A builder whose selectable field
        // was assigned directly, for example builder.selectable = false, arrives here as false,
        // because Builder has no chained setter for it.
        this.enabledFlag = builder.enabledFlag;
        this.animated = builder.animated;
        this.clipped = builder.clipped;
        this.hasShadow = builder.hasShadow;
        this.selectable = builder.selectable;
        this.buttonWidth = builder.buttonWidth;
        this.buttonHeight = builder.buttonHeight;
        this.buttonMarginTop = builder.buttonMarginTop;
        this.buttonMarginBottom = builder.buttonMarginBottom;
    }

    /**
     * Getters return the field as it stands, with no defaulting or conversion. For example,
     * getTagSelectedTypeface() gives null when the builder's tagSelectedTypeface was never set,
     * and returns the same instance otherwise.
     */
    public Typeface getTagSelectedTypeface() { return this.tagSelectedTypeface; }
    public int getTagPaddingVertical() { return this.tagPaddingVertical; }
    public int getTagTextColor() { return this.tagTextColor; }
    public int getTagCornerRadius() { return this.tagCornerRadius; }
    public Typeface getTagTypeface() { return this.tagTypeface; }
    public int getTagPaddingHorizontal() { return this.tagPaddingHorizontal; }
    public int getTagTextSize() { return this.tagTextSize; }
    public int getTagSelectedBackgroundColor() { return this.tagSelectedBackgroundColor; }
    public int getTagMarginBottom() { return this.tagMarginBottom; }
    public int getTagSelectedTextColor() { return this.tagSelectedTextColor; }
    /**
     * Returns -2 for a tag height the builder never set, while most size getters here return -1
     * when unset. A check written only for -1 does not match an unset tag height.
     */
    public int getTagHeight() { return this.tagHeight; }
    public int getTagMarginLeft() { return this.tagMarginLeft; }
    public int getTagBackgroundColor() { return this.tagBackgroundColor; }
    public int getTagMarginTop() { return this.tagMarginTop; }
    public int getTagStrokeColor() { return this.tagStrokeColor; }
    public int getTagMarginRight() { return this.tagMarginRight; }
    /**
     * Returns -1 unless the builder's buttonHeight was changed, either through its setter or by
     * assigning the public field.
     */
    public int getButtonHeight() { return this.buttonHeight; }
    public int getTagWidth() { return this.tagWidth; }
    public int getButtonMarginTop() { return this.buttonMarginTop; }
    public int getListPaddingRight() { return this.listPaddingRight; }
    public int getButtonWidth() { return this.buttonWidth; }
    public int getButtonMarginBottom() { return this.buttonMarginBottom; }
    public int getListPaddingTop() { return this.listPaddingTop; }
    public int getListHeight() { return this.listHeight; }
    public int getListPaddingLeft() { return this.listPaddingLeft; }
    public int getListPaddingBottom() { return this.listPaddingBottom; }
    public int getListWidth() { return this.listWidth; }
    public int getTitleHeight() { return this.titleHeight; }
    public int getTitlePaddingTop() { return this.titlePaddingTop; }
    public int getTitlePaddingRight() { return this.titlePaddingRight; }
    public int getTitlePaddingBottom() { return this.titlePaddingBottom; }
    /**
     * Returns a packed ARGB int. By default it is the same int as getTagSelectedBackgroundColor(),
     * because both builder defaults parse the same colour string.
     */
    public int getOptionSelectedBackgroundColor() { return this.optionSelectedBackgroundColor; }
    public int getListBackgroundColor() { return this.listBackgroundColor; }
    public int getTitlePaddingLeft() { return this.titlePaddingLeft; }
    public int getTitleBackgroundColor() { return this.titleBackgroundColor; }
    /**
     * May return null, since that is the builder default. When non-null, it returns the drawable
     * shared with the builder and with any other style built from it.
     */
    public Drawable getListBackgroundDrawable() { return this.listBackgroundDrawable; }
    public int getOptionPaddingHorizontal() { return this.optionPaddingHorizontal; }
    public int getOptionPaddingVertical() { return this.optionPaddingVertical; }
    public int getOptionTextColor() { return this.optionTextColor; }
    public int getOptionCornerRadius() { return this.optionCornerRadius; }
    public int getFourthLabelMarginBottom() { return this.fourthLabelMarginBottom; }
    public int getOptionTextSize() { return this.optionTextSize; }
    public Typeface getOptionTypeface() { return this.optionTypeface; }
    public int getOptionBackgroundColor() { return this.optionBackgroundColor; }
    public int getOptionMarginBottom() { return this.optionMarginBottom; }
    public int getOptionStrokeColor() { return this.optionStrokeColor; }
    public int getOptionSelectedTextColor() { return this.optionSelectedTextColor; }
    public int getOptionMarginLeft() { return this.optionMarginLeft; }
    public int getOptionMarginTop() { return this.optionMarginTop; }
    public int getOptionMarginRight() { return this.optionMarginRight; }
    /**
     * Returns -2 by default, like getOptionHeight(), getTagWidth() and getTagHeight(). These four
     * are the only ints in the builder that start at -2.
     */
    public int getOptionWidth() { return this.optionWidth; }
    public int getFirstLabelMarginLeft() { return this.firstLabelMarginLeft; }
    public int getFirstLabelMarginTop() { return this.firstLabelMarginTop; }
    public int getFirstLabelMarginRight() { return this.firstLabelMarginRight; }
    public int getFirstLabelColor() { return this.firstLabelColor; }
    public int getPaddingBottom() { return this.paddingBottom; }
    public int getFirstLabelSize() { return this.firstLabelSize; }
    public int getThirdLabelMarginTop() { return this.thirdLabelMarginTop; }
    public int getThirdLabelMarginLeft() { return this.thirdLabelMarginLeft; }
    public int getThirdLabelMarginRight() { return this.thirdLabelMarginRight; }
    public int getThirdLabelColor() { return this.thirdLabelColor; }
    public int getTitleMarginRight() { return this.titleMarginRight; }
    public int getItemPaddingBottom() { return this.itemPaddingBottom; }
    public int getItemPaddingTop() { return this.itemPaddingTop; }
    public int getItemSpacing() { return this.itemSpacing; }
    public int getItemPaddingRight() { return this.itemPaddingRight; }
    public int getItemHeight() { return this.itemHeight; }
    public int getItemPaddingLeft() { return this.itemPaddingLeft; }
    public int getTitleMarginBottom() { return this.titleMarginBottom; }
    public int getTitleTextColor() { return this.titleTextColor; }
    public int getTitleTextSize() { return this.titleTextSize; }
    public int getTitleMarginLeft() { return this.titleMarginLeft; }
    public int getTitleMarginTop() { return this.titleMarginTop; }
    /**
     * true unless the builder's public selectable field was assigned false before build().
     */
    public boolean isSelectable() { return this.selectable; }
    public int getItemWidth() { return this.itemWidth; }
    public int getListMarginBottom() { return this.listMarginBottom; }
    public int getListMarginRight() { return this.listMarginRight; }
    public boolean isAnimated() { return this.animated; }
    public boolean isClipped() { return this.clipped; }
    /**
     * The method and the field share the name hasShadow. Java keeps method and field names apart,
     * so this compiles and simply returns the field.
     */
    public boolean hasShadow() { return this.hasShadow; }
    public boolean isEnabledFlag() { return this.enabledFlag; }
    public Typeface getTitleTypeface() { return this.titleTypeface; }
    public int getListCornerRadius() { return this.listCornerRadius; }
    public int getListMarginTop() { return this.listMarginTop; }
    public int getListMarginLeft() { return this.listMarginLeft; }
    public int getPaddingTop() { return this.paddingTop; }
    public int getOptionHeight() { return this.optionHeight; }
    public int getFourthLabelMarginLeft() { return this.fourthLabelMarginLeft; }
    public int getFourthLabelMarginTop() { return this.fourthLabelMarginTop; }
    public int getFourthLabelMarginRight() { return this.fourthLabelMarginRight; }
    public int getFourthLabelColor() { return this.fourthLabelColor; }
    public int getSecondLabelMarginTop() { return this.secondLabelMarginTop; }
    public int getSecondLabelMarginLeft() { return this.secondLabelMarginLeft; }
    public int getThirdLabelMarginBottom() { return this.thirdLabelMarginBottom; }
    public int getPaddingLeft() { return this.paddingLeft; }
    public int getPaddingRight() { return this.paddingRight; }
    public int getSecondLabelSize() { return this.secondLabelSize; }
    /**
     * By default this is the parsed builder colour for backgroundColor. It is a different string
     * from the list default, so the two backgrounds differ unless set.
     */
    public int getBackgroundColor() { return this.backgroundColor; }
    public int getSecondLabelMarginBottom() { return this.secondLabelMarginBottom; }
    public int getSecondLabelMarginRight() { return this.secondLabelMarginRight; }
    public int getSecondLabelColor() { return this.secondLabelColor; }
    public int getFirstLabelMarginBottom() { return this.firstLabelMarginBottom; }
    public int getFourthLabelSize() { return this.fourthLabelSize; }
    public int getCornerRadius() { return this.cornerRadius; }
    public int getThirdLabelSize() { return this.thirdLabelSize; }

    /**
     * Works as a mutable collector: public fields hold the defaults below, chained setters
     * overwrite them one at a time and return the same builder. build() can be called any number
     * of times, and each call yields a separate ViewStyle from the values at that moment. Setters
     * do no range checks, so zero, negative or very large ints pass through unchanged.
     */
    public static class Builder {
        /**
         * Two switches start true and two start false. The defaults can be changed through the
         * matching setters or by assigning these public fields directly.
         */
        public boolean enabledFlag = true;
        public boolean clipped = false;
        public boolean hasShadow = false;
        public boolean animated = true;
        /**
         * parseColor runs once for each new Builder. With the six-digit #RRGGBB form, Android sets
         * alpha to 0xFF, so the stored int is fully opaque and negative as a signed Java int.
         */
        public int backgroundColor = Color.parseColor("#F5F5F5");
        public int width = -1;
        public int height = -1;
        /**
         * Most sizes, paddings, margins and radii default to -1. Nothing in this class turns -1
         * into another value, so it reaches the style and its getters as -1.
         */
        public int cornerRadius = -1;
        public int paddingLeft = -1;
        public int paddingTop = -1;
        public int paddingRight = -1;
        public int paddingBottom = -1;
        /**
         * All four label colours start from the same string. Each builder therefore parses it four
         * times and gets four equal ints.
         */
        public int firstLabelColor = Color.parseColor("#858585");
        public int firstLabelSize = -1;
        public int firstLabelMarginLeft = -1;
        public int firstLabelMarginTop = -1;
        public int firstLabelMarginRight = -1;
        public int firstLabelMarginBottom = -1;
        public int secondLabelColor = Color.parseColor("#858585");
        public int secondLabelSize = -1;
        public int secondLabelMarginLeft = -1;
        public int secondLabelMarginTop = -1;
        public int secondLabelMarginRight = -1;
        public int secondLabelMarginBottom = -1;
        public int thirdLabelColor = Color.parseColor("#858585");
        public int thirdLabelSize = -1;
        public int thirdLabelMarginLeft = -1;
        public int thirdLabelMarginTop = -1;
        public int thirdLabelMarginRight = -1;
        public int thirdLabelMarginBottom = -1;
        public int fourthLabelColor = Color.parseColor("#858585");
        public int fourthLabelSize = -1;
        public int fourthLabelMarginLeft = -1;
        public int fourthLabelMarginTop = -1;
        public int fourthLabelMarginRight = -1;
        public int fourthLabelMarginBottom = -1;
        public int optionTextColor = Color.parseColor("#1F1F1F");
        public int optionTextSize = -1;
        public int optionPaddingHorizontal = -1;
        public int optionPaddingVertical = -1;
        public int optionCornerRadius = -1;
        /**
         * Option and tag width and height are the only ints here that default to -2; every other
         * size-like int starts at -1.
         */
        public int optionWidth = -2;
        public int optionHeight = -2;
        public int optionMarginLeft = -1;
        public int optionMarginTop = -1;
        public int optionMarginRight = -1;
        public int optionMarginBottom = -1;
        /**
         * The option and tag groups use the same two strings for their selected text and
         * background colours. By default a selected option and a selected tag therefore get equal
         * ints.
         */
        public int optionSelectedTextColor = Color.parseColor("#3388FF");
        public int optionSelectedBackgroundColor = Color.parseColor("#D7E6FF");
        /**
         * The literal -1 is used here as a colour value. Read as ARGB it is 0xFFFFFFFF, the same
         * bits that parseColor returns for the string used as the tag background default.
         */
        public int optionStrokeColor = -1;
        public int optionBackgroundColor = Color.parseColor("#F5F5F5");
        public Typeface optionTypeface = null;
        /**
         * Like optionStrokeColor, this colour defaults to the int -1, which as ARGB is
         * indistinguishable from opaque white.
         */
        public int titleBackgroundColor = -1;
        public int titleHeight = -1;
        public int titlePaddingLeft = -1;
        public int titlePaddingTop = -1;
        public int titlePaddingRight = -1;
        public int titlePaddingBottom = -1;
        public int titleMarginLeft = -1;
        public int titleMarginTop = -1;
        public int titleMarginRight = -1;
        public int titleMarginBottom = -1;
        public int titleTextSize = -1;
        /**
         * Worked value: parseColor("#000000") gives 0xFF000000, which is -16777216 as a signed
         * int, because the added alpha byte sets the sign bit.
         */
        public int titleTextColor = Color.parseColor("#000000");
        public Typeface titleTypeface = null;
        public int listWidth = -1;
        public int listHeight = -1;
        public int listPaddingLeft = -1;
        public int listPaddingTop = -1;
        public int listPaddingRight = -1;
        public int listPaddingBottom = -1;
        public int listMarginLeft = -1;
        public int listMarginTop = -1;
        public int listMarginRight = -1;
        public int listMarginBottom = -1;
        public int listCornerRadius = -1;
        public int itemWidth = -1;
        public int itemHeight = -1;
        public int itemSpacing = -1;
        public int itemPaddingLeft = -1;
        public int itemPaddingTop = -1;
        public int itemPaddingRight = -1;
        public int itemPaddingBottom = -1;
        /**
         * This is a separate default from backgroundColor above: a different string parsed into a
         * different int.
         */
        public int listBackgroundColor = Color.parseColor("#F4F5F6");
        /**
         * null by default, so getListBackgroundDrawable() returns null unless
         * listBackgroundDrawable(...) is called.
         */
        public Drawable listBackgroundDrawable = null;
        public int tagTextSize = -1;
        public int tagPaddingHorizontal = -1;
        public int tagPaddingVertical = -1;
        public int tagCornerRadius = -1;
        public int tagTextColor = Color.parseColor("#999999");
        public Typeface tagTypeface = null;
        public int tagWidth = -2;
        public int tagHeight = -2;
        public int tagMarginLeft = -1;
        public int tagMarginTop = -1;
        public int tagMarginRight = -1;
        public int tagMarginBottom = -1;
        public int tagSelectedTextColor = Color.parseColor("#3388FF");
        public int tagSelectedBackgroundColor = Color.parseColor("#D7E6FF");
        public int tagStrokeColor = -1;
        /**
         * Worked value: parseColor("#FFFFFF") gives 0xFFFFFFFF, which is -1, the same int as the
         * literal -1 defaults of tagStrokeColor and optionStrokeColor.
         */
        public int tagBackgroundColor = Color.parseColor("#FFFFFF");
        public Typeface tagSelectedTypeface = null;
        /**
         * No chained setter exists for this field. Callers change it by assigning
         * builder.selectable directly before build().
         */
        public boolean selectable = true;
        /**
         * The four button values default to -1 and are copied into the style last.
         */
        public int buttonWidth = -1;
        public int buttonHeight = -1;
        public int buttonMarginTop = -1;
        public int buttonMarginBottom = -1;

        /**
         * Like every setter below, it stores the argument as given and returns this so calls can
         * chain, for example new Builder().tagMarginBottom(8).tagMarginTop(8).build(). A later
         * call for the same field replaces the earlier value.
         */
        public Builder tagMarginBottom(int tagMarginBottom) {
            this.tagMarginBottom = tagMarginBottom;
            return this;
        }

        /**
         * Each call creates a new ViewStyle from the builder's current fields. Two builds with no
         * setter in between give two distinct objects with equal ints but the same Typeface and
         * Drawable instances.
         */
        public ViewStyle build() {
            return new ViewStyle(this);
        }

        public Builder tagPaddingVertical(int tagPaddingVertical) {
            this.tagPaddingVertical = tagPaddingVertical;
            return this;
        }

        public Builder tagTextColor(int tagTextColor) {
            this.tagTextColor = tagTextColor;
            return this;
        }

        public Builder tagCornerRadius(int tagCornerRadius) {
            this.tagCornerRadius = tagCornerRadius;
            return this;
        }

        public Builder tagTextSize(int tagTextSize) {
            this.tagTextSize = tagTextSize;
            return this;
        }

        /**
         * Passing null puts the field back to its default. The style then returns null from
         * getTagTypeface().
         */
        public Builder tagTypeface(Typeface tagTypeface) {
            this.tagTypeface = tagTypeface;
            return this;
        }

        public Builder tagPaddingHorizontal(int tagPaddingHorizontal) {
            this.tagPaddingHorizontal = tagPaddingHorizontal;
            return this;
        }

        public Builder tagSelectedBackgroundColor(int tagSelectedBackgroundColor) {
            this.tagSelectedBackgroundColor = tagSelectedBackgroundColor;
            return this;
        }

        /**
         * Kept apart from tagTypeface; setting one leaves the other unchanged, so an unset
         * selected typeface stays null even when tagTypeface is set.
         */
        public Builder tagSelectedTypeface(Typeface tagSelectedTypeface) {
            this.tagSelectedTypeface = tagSelectedTypeface;
            return this;
        }

        public Builder tagSelectedTextColor(int tagSelectedTextColor) {
            this.tagSelectedTextColor = tagSelectedTextColor;
            return this;
        }

        /**
         * Passing -1 is not the same as leaving the default: the style then reports -1 instead of
         * -2.
         */
        public Builder tagHeight(int tagHeight) {
            this.tagHeight = tagHeight;
            return this;
        }

        public Builder tagMarginTop(int tagMarginTop) {
            this.tagMarginTop = tagMarginTop;
            return this;
        }

        public Builder tagMarginLeft(int tagMarginLeft) {
            this.tagMarginLeft = tagMarginLeft;
            return this;
        }

        public Builder tagBackgroundColor(int tagBackgroundColor) {
            this.tagBackgroundColor = tagBackgroundColor;
            return this;
        }

        /**
         * Color.WHITE and -1 are the same int, so setting this to white stores exactly the default
         * value.
         */
        public Builder tagStrokeColor(int tagStrokeColor) {
            this.tagStrokeColor = tagStrokeColor;
            return this;
        }

        public Builder tagWidth(int tagWidth) {
            this.tagWidth = tagWidth;
            return this;
        }

        public Builder tagMarginRight(int tagMarginRight) {
            this.tagMarginRight = tagMarginRight;
            return this;
        }

        public Builder buttonHeight(int buttonHeight) {
            this.buttonHeight = buttonHeight;
            return this;
        }

        public Builder paddingRight(int paddingRight) {
            this.paddingRight = paddingRight;
            return this;
        }

        public Builder buttonMarginBottom(int buttonMarginBottom) {
            this.buttonMarginBottom = buttonMarginBottom;
            return this;
        }

        public Builder buttonMarginTop(int buttonMarginTop) {
            this.buttonMarginTop = buttonMarginTop;
            return this;
        }

        /**
         * Accepts any int, including 0 and negatives. The value reaches getButtonWidth()
         * unchanged.
         */
        public Builder buttonWidth(int buttonWidth) {
            this.buttonWidth = buttonWidth;
            return this;
        }

        /**
         * Expects a packed ARGB int, as from Color.parseColor or Color.argb. For example,
         * Color.argb(128, 0, 0, 0) stores 0x80000000, which is -2147483648 as a signed int.
         */
        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder paddingLeft(int paddingLeft) {
            this.paddingLeft = paddingLeft;
            return this;
        }

        public Builder cornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder paddingTop(int paddingTop) {
            this.paddingTop = paddingTop;
            return this;
        }

        public Builder listHeight(int listHeight) {
            this.listHeight = listHeight;
            return this;
        }

        public Builder listPaddingTop(int listPaddingTop) {
            this.listPaddingTop = listPaddingTop;
            return this;
        }

        public Builder listPaddingRight(int listPaddingRight) {
            this.listPaddingRight = listPaddingRight;
            return this;
        }

        public Builder listPaddingBottom(int listPaddingBottom) {
            this.listPaddingBottom = listPaddingBottom;
            return this;
        }

        /**
         * Only stores the flag; defaults to false, and build() copies it into the style's clipped
         * field.
         */
        public Builder clipped(boolean clipped) {
            this.clipped = clipped;
            return this;
        }

        public Builder titleHeight(int titleHeight) {
            this.titleHeight = titleHeight;
            return this;
        }

        public Builder listPaddingLeft(int listPaddingLeft) {
            this.listPaddingLeft = listPaddingLeft;
            return this;
        }

        public Builder listWidth(int listWidth) {
            this.listWidth = listWidth;
            return this;
        }

        public Builder titlePaddingTop(int titlePaddingTop) {
            this.titlePaddingTop = titlePaddingTop;
            return this;
        }

        public Builder titlePaddingRight(int titlePaddingRight) {
            this.titlePaddingRight = titlePaddingRight;
            return this;
        }

        public Builder titlePaddingBottom(int titlePaddingBottom) {
            this.titlePaddingBottom = titlePaddingBottom;
            return this;
        }

        public Builder titleBackgroundColor(int titleBackgroundColor) {
            this.titleBackgroundColor = titleBackgroundColor;
            return this;
        }

        public Builder titlePaddingLeft(int titlePaddingLeft) {
            this.titlePaddingLeft = titlePaddingLeft;
            return this;
        }

        /**
         * Stores the reference as given. Later changes to that Drawable object are seen through
         * every style built afterwards from this builder, and through any built earlier while it
         * held the same object.
         */
        public Builder listBackgroundDrawable(Drawable listBackgroundDrawable) {
            this.listBackgroundDrawable = listBackgroundDrawable;
            return this;
        }

        /**
         * Does not clear listBackgroundDrawable; both values are kept and both are copied into the
         * style.
         */
        public Builder listBackgroundColor(int listBackgroundColor) {
            this.listBackgroundColor = listBackgroundColor;
            return this;
        }

        public Builder optionPaddingHorizontal(int optionPaddingHorizontal) {
            this.optionPaddingHorizontal = optionPaddingHorizontal;
            return this;
        }

        /**
         * The setter's name matches the field's name; Java resolves the call by its argument list,
         * so hasShadow(true) calls this method while this.hasShadow names the field.
         */
        public Builder hasShadow(boolean hasShadow) {
            this.hasShadow = hasShadow;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        /**
         * Defaults to true, so a caller has to pass false explicitly to change it.
         */
        public Builder enabledFlag(boolean enabledFlag) {
            this.enabledFlag = enabledFlag;
            return this;
        }

        public Builder optionPaddingVertical(int optionPaddingVertical) {
            this.optionPaddingVertical = optionPaddingVertical;
            return this;
        }

        public Builder optionTextColor(int optionTextColor) {
            this.optionTextColor = optionTextColor;
            return this;
        }

        public Builder fourthLabelMarginBottom(int fourthLabelMarginBottom) {
            this.fourthLabelMarginBottom = fourthLabelMarginBottom;
            return this;
        }

        public Builder optionTextSize(int optionTextSize) {
            this.optionTextSize = optionTextSize;
            return this;
        }

        public Builder optionSelectedBackgroundColor(int optionSelectedBackgroundColor) {
            this.optionSelectedBackgroundColor = optionSelectedBackgroundColor;
            return this;
        }

        public Builder optionMarginBottom(int optionMarginBottom) {
            this.optionMarginBottom = optionMarginBottom;
            return this;
        }

        public Builder optionBackgroundColor(int optionBackgroundColor) {
            this.optionBackgroundColor = optionBackgroundColor;
            return this;
        }

        public Builder optionStrokeColor(int optionStrokeColor) {
            this.optionStrokeColor = optionStrokeColor;
            return this;
        }

        /**
         * The builder and every style built after this call share the given Typeface instance.
         * null restores the default.
         */
        public Builder optionTypeface(Typeface optionTypeface) {
            this.optionTypeface = optionTypeface;
            return this;
        }

        public Builder optionSelectedTextColor(int optionSelectedTextColor) {
            this.optionSelectedTextColor = optionSelectedTextColor;
            return this;
        }

        /**
         * Overwrites the -2 default. Passing -2 again restores the default value exactly.
         */
        public Builder optionHeight(int optionHeight) {
            this.optionHeight = optionHeight;
            return this;
        }

        public Builder optionMarginTop(int optionMarginTop) {
            this.optionMarginTop = optionMarginTop;
            return this;
        }

        public Builder optionMarginLeft(int optionMarginLeft) {
            this.optionMarginLeft = optionMarginLeft;
            return this;
        }

        public Builder optionMarginRight(int optionMarginRight) {
            this.optionMarginRight = optionMarginRight;
            return this;
        }

        public Builder optionWidth(int optionWidth) {
            this.optionWidth = optionWidth;
            return this;
        }

        public Builder titleTextColor(int titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public Builder firstLabelMarginBottom(int firstLabelMarginBottom) {
            this.firstLabelMarginBottom = firstLabelMarginBottom;
            return this;
        }

        public Builder secondLabelMarginTop(int secondLabelMarginTop) {
            this.secondLabelMarginTop = secondLabelMarginTop;
            return this;
        }

        public Builder secondLabelMarginRight(int secondLabelMarginRight) {
            this.secondLabelMarginRight = secondLabelMarginRight;
            return this;
        }

        public Builder secondLabelColor(int secondLabelColor) {
            this.secondLabelColor = secondLabelColor;
            return this;
        }

        public Builder itemPaddingTop(int itemPaddingTop) {
            this.itemPaddingTop = itemPaddingTop;
            return this;
        }

        public Builder secondLabelSize(int secondLabelSize) {
            this.secondLabelSize = secondLabelSize;
            return this;
        }

        /**
         * Negative values are stored as given; the range of acceptable spacing is left to whatever
         * reads the style.
         */
        public Builder itemSpacing(int itemSpacing) {
            this.itemSpacing = itemSpacing;
            return this;
        }

        public Builder itemPaddingRight(int itemPaddingRight) {
            this.itemPaddingRight = itemPaddingRight;
            return this;
        }

        public Builder itemPaddingBottom(int itemPaddingBottom) {
            this.itemPaddingBottom = itemPaddingBottom;
            return this;
        }

        public Builder itemHeight(int itemHeight) {
            this.itemHeight = itemHeight;
            return this;
        }

        public Builder titleMarginBottom(int titleMarginBottom) {
            this.titleMarginBottom = titleMarginBottom;
            return this;
        }

        public Builder listMarginTop(int listMarginTop) {
            this.listMarginTop = listMarginTop;
            return this;
        }

        public Builder titleMarginTop(int titleMarginTop) {
            this.titleMarginTop = titleMarginTop;
            return this;
        }

        public Builder titleTextSize(int titleTextSize) {
            this.titleTextSize = titleTextSize;
            return this;
        }

        public Builder titleMarginRight(int titleMarginRight) {
            this.titleMarginRight = titleMarginRight;
            return this;
        }

        public Builder itemWidth(int itemWidth) {
            this.itemWidth = itemWidth;
            return this;
        }

        public Builder listCornerRadius(int listCornerRadius) {
            this.listCornerRadius = listCornerRadius;
            return this;
        }

        public Builder listMarginRight(int listMarginRight) {
            this.listMarginRight = listMarginRight;
            return this;
        }

        public Builder listMarginLeft(int listMarginLeft) {
            this.listMarginLeft = listMarginLeft;
            return this;
        }

        public Builder itemPaddingLeft(int itemPaddingLeft) {
            this.itemPaddingLeft = itemPaddingLeft;
            return this;
        }

        public Builder titleMarginLeft(int titleMarginLeft) {
            this.titleMarginLeft = titleMarginLeft;
            return this;
        }

        /**
         * Typeface instances are immutable in Android, so sharing this reference between the
         * builder and the styles it builds carries no shared mutable state.
         */
        public Builder titleTypeface(Typeface titleTypeface) {
            this.titleTypeface = titleTypeface;
            return this;
        }

        public Builder listMarginBottom(int listMarginBottom) {
            this.listMarginBottom = listMarginBottom;
            return this;
        }

        public Builder secondLabelMarginLeft(int secondLabelMarginLeft) {
            this.secondLabelMarginLeft = secondLabelMarginLeft;
            return this;
        }

        public Builder optionCornerRadius(int optionCornerRadius) {
            this.optionCornerRadius = optionCornerRadius;
            return this;
        }

        public Builder firstLabelMarginRight(int firstLabelMarginRight) {
            this.firstLabelMarginRight = firstLabelMarginRight;
            return this;
        }

        /**
         * Sets only the first label's colour; the other three label colours keep their own
         * defaults or values.
         */
        public Builder firstLabelColor(int firstLabelColor) {
            this.firstLabelColor = firstLabelColor;
            return this;
        }

        public Builder paddingBottom(int paddingBottom) {
            this.paddingBottom = paddingBottom;
            return this;
        }

        public Builder firstLabelSize(int firstLabelSize) {
            this.firstLabelSize = firstLabelSize;
            return this;
        }

        public Builder thirdLabelColor(int thirdLabelColor) {
            this.thirdLabelColor = thirdLabelColor;
            return this;
        }

        public Builder thirdLabelMarginRight(int thirdLabelMarginRight) {
            this.thirdLabelMarginRight = thirdLabelMarginRight;
            return this;
        }

        public Builder thirdLabelMarginLeft(int thirdLabelMarginLeft) {
            this.thirdLabelMarginLeft = thirdLabelMarginLeft;
            return this;
        }

        public Builder fourthLabelSize(int fourthLabelSize) {
            this.fourthLabelSize = fourthLabelSize;
            return this;
        }

        public Builder fourthLabelColor(int fourthLabelColor) {
            this.fourthLabelColor = fourthLabelColor;
            return this;
        }

        public Builder fourthLabelMarginTop(int fourthLabelMarginTop) {
            this.fourthLabelMarginTop = fourthLabelMarginTop;
            return this;
        }

        public Builder fourthLabelMarginRight(int fourthLabelMarginRight) {
            this.fourthLabelMarginRight = fourthLabelMarginRight;
            return this;
        }

        public Builder firstLabelMarginLeft(int firstLabelMarginLeft) {
            this.firstLabelMarginLeft = firstLabelMarginLeft;
            return this;
        }

        public Builder secondLabelMarginBottom(int secondLabelMarginBottom) {
            this.secondLabelMarginBottom = secondLabelMarginBottom;
            return this;
        }

        public Builder thirdLabelSize(int thirdLabelSize) {
            this.thirdLabelSize = thirdLabelSize;
            return this;
        }

        public Builder fourthLabelMarginLeft(int fourthLabelMarginLeft) {
            this.fourthLabelMarginLeft = fourthLabelMarginLeft;
            return this;
        }

        public Builder thirdLabelMarginTop(int thirdLabelMarginTop) {
            this.thirdLabelMarginTop = thirdLabelMarginTop;
            return this;
        }

        public Builder thirdLabelMarginBottom(int thirdLabelMarginBottom) {
            this.thirdLabelMarginBottom = thirdLabelMarginBottom;
            return this;
        }

        /**
         * Setter order in this class has no effect: each one writes a single field, and only the
         * state at build() time matters.
         */
        public Builder firstLabelMarginTop(int firstLabelMarginTop) {
            this.firstLabelMarginTop = firstLabelMarginTop;
            return this;
        }
    }
}
