// Stand-in for smartTop AddressSelector's Province bean (com.smarttop.library): one picked area level.
package com.smarttop.library.bean;

public class Province {
    public String name;
}
