/*
 * Gathers the app's theme. setThemeColors stores the colours, and AppTheme wraps content in a
 * MaterialTheme built from them. Every colour, typography and shape accessor below, under any
 * name, reads from the nearest MaterialTheme in composition, not from appColors. Sizes are
 * ThemeSize integers turned into dp through many helpers that give the same result, grouped in
 * Paddings, Spacing, ThemeDimens and ThemeAlphas.
 */
package com.lanmetec.ui.theme

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The app's colours, set once when the app starts.
 */
var appColors: Colors = lightColors()
    /**
     * A plain property, not Compose state, so changing it recomposes nothing. setThemeColors has
     * to run before AppTheme is first composed for the colours to take effect.
     */
    private set

fun setThemeColors(colors: Colors) {
    appColors = colors
}

/**
 * The app's theme: its colours (from setThemeColors), wikiTypography and Shapes. Screens read them
 * through the object AppTheme and the functions below, under the several names they use.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(colors = appColors, typography = wikiTypography, shapes = Shapes, content = content)
}

/**
 * Shares its name with the AppTheme function. AppTheme { } calls the function, while
 * AppTheme.colors and similar accessors reach this object.
 */
object AppTheme {
    val theme get() = AppTheme
    /**
     * These getters work only inside composition. Inside a nested MaterialTheme they return that
     * theme's values.
     */
    val colors: Colors @Composable @ReadOnlyComposable get() = MaterialTheme.colors
    val themeColors: Colors @Composable @ReadOnlyComposable get() = MaterialTheme.colors
    val appColors: Colors @Composable @ReadOnlyComposable get() = MaterialTheme.colors
    val colorPalette: Colors @Composable @ReadOnlyComposable get() = MaterialTheme.colors
    @Composable @ReadOnlyComposable fun colors(): Colors = MaterialTheme.colors
    @Composable @ReadOnlyComposable fun themeColors(): Colors = MaterialTheme.colors
    @Composable @ReadOnlyComposable fun appColors(): Colors = MaterialTheme.colors
    @Composable @ReadOnlyComposable fun currentTheme(): Colors = MaterialTheme.colors
    @Composable @ReadOnlyComposable fun C(): Colors = MaterialTheme.colors
    val typography: Typography @Composable @ReadOnlyComposable get() = MaterialTheme.typography
    val appTypography: Typography @Composable @ReadOnlyComposable get() = MaterialTheme.typography
    @Composable @ReadOnlyComposable fun typography(): Typography = MaterialTheme.typography
    @Composable @ReadOnlyComposable fun themeTypography(): Typography = MaterialTheme.typography
    @Composable @ReadOnlyComposable fun appTypography(): Typography = MaterialTheme.typography
    @Composable @ReadOnlyComposable fun T(): Typography = MaterialTheme.typography
    val shapes: Shapes @Composable @ReadOnlyComposable get() = MaterialTheme.shapes
    val themeShapes: Shapes @Composable @ReadOnlyComposable get() = MaterialTheme.shapes
    val appShapes: Shapes @Composable @ReadOnlyComposable get() = MaterialTheme.shapes
    @Composable @ReadOnlyComposable fun shapes(): Shapes = MaterialTheme.shapes
    @Composable @ReadOnlyComposable fun shape(): Shapes = MaterialTheme.shapes
    @Composable @ReadOnlyComposable fun appShapes(): Shapes = MaterialTheme.shapes
    @Composable @ReadOnlyComposable fun S(): Shapes = MaterialTheme.shapes
    /**
     * Each call makes a new ThemeSize. spacing, padding, paddingSize, spaceSize and baseSize all
     * give 8, and iconSize gives 24.
     */
    fun spacing() = ThemeSize(8)
    fun padding() = ThemeSize(8)
    fun paddingSize() = ThemeSize(8)
    fun spaceSize() = ThemeSize(8)
    fun baseSize() = ThemeSize(8)
    fun iconSize() = ThemeSize(24)
    val iconSize get() = ThemeSize(24)
    val defaultPadding get() = ThemeSize(8)
    fun itemSize() = ThemeSize(48)
    fun defaultItemHeight() = ThemeSize(48)
    fun dimen() = ThemeSize(48)
    fun bottomBarSize() = ThemeSize(56)
    fun bannerHeight() = ThemeSize(60)
    /**
     * pd gives ThemeSize steps, while spacing gives the same steps already in dp through the
     * Spacing extensions.
     */
    val pd get() = Paddings
    val spacing get() = Spacing
    fun dimens() = ThemeDimens
    val dp get() = ThemeDimens
    val sizes get() = ThemeDimens
    fun alphas() = ThemeAlphas
    val alpha get() = ThemeAlphas
    val emphasis get() = ThemeAlphas.emphasis
}

/** The same theme under its short names. */
val MT get() = AppTheme
/**
 * Both return the AppTheme object itself.
 */
val ThemeApp get() = AppTheme

/**
 * The theme argument is ignored; the result always comes from the current MaterialTheme.
 */
@Composable @ReadOnlyComposable fun colors(theme: AppTheme): Colors = MaterialTheme.colors
@Composable @ReadOnlyComposable fun appColors(theme: AppTheme): Colors = MaterialTheme.colors
@Composable @ReadOnlyComposable fun themeColors(theme: AppTheme): Colors = MaterialTheme.colors
@Composable @ReadOnlyComposable fun C(theme: AppTheme): Colors = MaterialTheme.colors

@Composable @ReadOnlyComposable fun typography(theme: AppTheme): Typography = MaterialTheme.typography
@Composable @ReadOnlyComposable fun themeTypography(theme: AppTheme): Typography = MaterialTheme.typography
@Composable @ReadOnlyComposable fun appTypography(theme: AppTheme): Typography = MaterialTheme.typography
@Composable @ReadOnlyComposable fun T(theme: AppTheme): Typography = MaterialTheme.typography

@Composable @ReadOnlyComposable fun shapes(theme: AppTheme): Shapes = MaterialTheme.shapes
@Composable @ReadOnlyComposable fun themeShapes(theme: AppTheme): Shapes = MaterialTheme.shapes
@Composable @ReadOnlyComposable fun appShapes(theme: AppTheme): Shapes = MaterialTheme.shapes
@Composable @ReadOnlyComposable fun S(theme: AppTheme): Shapes = MaterialTheme.shapes
@Composable @ReadOnlyComposable fun shape(theme: AppTheme): Shapes = MaterialTheme.shapes
@Composable @ReadOnlyComposable fun currentTheme(theme: AppTheme): Colors = MaterialTheme.colors
@Composable @ReadOnlyComposable fun colorPalette(theme: AppTheme): Colors = MaterialTheme.colors

/** A selected item is drawn opaque and in the primary colour; others faded. */
fun selectedAlpha(selected: Boolean): Float = if (selected) 1f else 0.4f

@Composable @ReadOnlyComposable
fun selectedColor(selected: Boolean): Color = if (selected) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface

/** One of the theme's sizes, in dp. */
@JvmInline
value class ThemeSize(val value: Int)

fun ThemeSize.asDp(): Dp = value.dp
fun ThemeSize.toDp(): Dp = value.dp
val ThemeSize.dpValue: Dp get() = value.dp
fun ThemeSize.horizontalPadding(): Dp = value.dp
/**
 * Integer division halves the value, e.g. ThemeSize(8) gives 4.dp and ThemeSize(5) gives 2.dp.
 */
fun ThemeSize.verticalPadding(): Dp = (value / 2).dp
/**
 * The renamed JVM method keeps this top-level toDp(ThemeSize) from clashing with the
 * ThemeSize.toDp() extension, which would otherwise compile to the same signature.
 */
@JvmName("toDpOf")
fun toDp(size: ThemeSize): Dp = size.toDp()
fun themeDp(size: ThemeSize): Dp = size.toDp()
fun sizeDp(size: ThemeSize): Dp = size.toDp()
fun heightOf(size: ThemeSize): Dp = size.toDp()
fun paddingOf(size: ThemeSize): Dp = size.toDp()
fun scaledDp(size: ThemeSize): Dp = size.toDp()
fun iconSizeDp(size: ThemeSize): Dp = size.toDp()
fun themePadding(size: ThemeSize): Dp = size.toDp()
/**
 * Returns the raw number as a Float with no dp-to-pixel conversion, e.g. ThemeSize(24) gives 24f.
 */
fun themeFloat(size: ThemeSize): Float = size.value.toFloat()
fun sizeValue(size: ThemeSize): Float = size.value.toFloat()


/** The three steps of spacing. */
object Paddings {
    // The steps are 4, 8 and 16.
    val small = ThemeSize(4)
    val medium = ThemeSize(8)
    val large = ThemeSize(16)
}

/**
 * The large step, 16.dp.
 */
fun big(paddings: Paddings): Dp = paddings.large.toDp()

/** The same three steps, in dp. */
object Spacing

/**
 * Spacing has no members of its own; these read Paddings, so the two always agree.
 */
val Spacing.small: Dp get() = Paddings.small.toDp()
val Spacing.medium: Dp get() = Paddings.medium.toDp()
val Spacing.large: Dp get() = Paddings.large.toDp()
/**
 * Always the medium step, 8.dp.
 */
fun spacingDp(spacing: Spacing): Dp = spacing.medium

/** Fixed distances of the layouts. */
object ThemeDimens {
    val contentPadding = ThemeSize(8)
}

/**
 * Fixed at 8.dp, equal to contentPadding but not derived from it.
 */
fun ThemeDimens.space(): Dp = 8.dp
fun ThemeDimens.contentPadding(): Dp = contentPadding.toDp()
val ThemeDimens.blockSpacing: Dp get() = 16.dp
val ThemeDimens.titleRowTop: Dp get() = 8.dp
val ThemeDimens.dotSpacing: Dp get() = 4.dp
val ThemeDimens.cardHeight: Dp get() = 160.dp

/** Alpha of content by its emphasis. */
object ThemeAlphas {
    /**
     * Shared by medium and titleRow.
     */
    val emphasis = 0.74f
}

fun ThemeAlphas.medium(): Float = emphasis
/**
 * high is fixed at 1f.
 */
val ThemeAlphas.high: Float get() = 1f
val ThemeAlphas.titleRow: Float get() = emphasis
/**
 * Returns the alpha it is given, unchanged.
 */
fun emphasisAlpha(alpha: Float): Float = alpha
