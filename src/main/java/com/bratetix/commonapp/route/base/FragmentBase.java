package com.bratetix.commonapp.route.base;

/**
 * The route descriptor for one fragment, as ActivityRegistry.getFragment hands it out. Nothing
 * is called on it yet.
 */
public abstract class FragmentBase {
}
