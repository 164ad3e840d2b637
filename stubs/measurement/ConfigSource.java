// Stand-in for the analytics library's remote config source; no remote config is fetched here.
package measurement;

public class ConfigSource {
}
