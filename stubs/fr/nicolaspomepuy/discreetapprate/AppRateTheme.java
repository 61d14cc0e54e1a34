// Stand-in for the discreet-app-rate library, which is not served here: the prompt's theme.
package fr.nicolaspomepuy.discreetapprate;

public enum AppRateTheme {
	LIGHT
}
