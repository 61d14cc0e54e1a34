// Stand-in for the discreet-app-rate library, which is not served here: how the prompt comes back.
package fr.nicolaspomepuy.discreetapprate;

public enum RetryPolicy {
	EXPONENTIAL
}
