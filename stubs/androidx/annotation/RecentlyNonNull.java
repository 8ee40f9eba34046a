// Stand-in for the support annotation RecentlyNonNull, which no served jar holds.
package androidx.annotation;

public @interface RecentlyNonNull {
}
