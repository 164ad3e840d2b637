// Stand-in for the analytics library's event interceptor.
package measurement;

public interface EventInterceptor {
}
