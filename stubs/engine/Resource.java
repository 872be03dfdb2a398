// Stand-in for Glide's decoded resource wrapper; used here only as a type.
package engine;

public interface Resource<Z> {
}
