package mandi.transformer.ultraman.ui

/** Redraw marker for UltramanHintScreen — “UltramanHintScreen redraw”. */
object UltramanHintRedrawLog : () -> String {
    /**
     * Always returns the same fixed text, whatever the screen state.
     */
    override fun invoke(): String = "UltramanHintScreen redraw"
}
