// Stand-in for the analytics library's consent types.
package measurement;

public enum ConsentType {
	AD_STORAGE, AD_USER_DATA, ANALYTICS_STORAGE
}
