// Stand-in for smartTop AddressSelector's County bean (com.smarttop.library): one picked area level.
package com.smarttop.library.bean;

public class County {
    public String name;
}
