// Stand-in for the ads SDK's initialisation listener (shrunk name).
package a2;

public interface b_2 {
    void a(a_2 status);
}
