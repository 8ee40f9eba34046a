// Stand-in for the support annotation RecentlyNullable, which no served jar holds.
package androidx.annotation;

public @interface RecentlyNullable {
}
