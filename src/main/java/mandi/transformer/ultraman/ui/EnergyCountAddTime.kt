/*
 * Stateless singleton callable that always returns the same fixed message string.
 */
package mandi.transformer.ultraman.ui

private object EnergyCountAddTime : () -> String {
    override fun invoke(): String {
        return "energyCountAddTime init"
    }
}
