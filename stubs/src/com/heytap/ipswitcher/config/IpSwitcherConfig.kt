// Stand-in for the heytap IP switcher's config class (com.heytap.ipswitcher.config); type only.
package com.heytap.ipswitcher.config

class IpSwitcherConfig
