// Stand-in for smartTop AddressSelector's Street bean (com.smarttop.library): one picked area level.
package com.smarttop.library.bean;

public class Street {
    public String name;
}
