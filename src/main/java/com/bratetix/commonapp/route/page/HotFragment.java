/*
 * Fragment route descriptor that adds no members to FragmentBase.
 */
package com.bratetix.commonapp.route.page;

import com.bratetix.commonapp.route.base.FragmentBase;

public class HotFragment extends FragmentBase {
}
