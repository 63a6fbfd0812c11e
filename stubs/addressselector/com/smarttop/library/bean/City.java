// Stand-in for smartTop AddressSelector's City bean (com.smarttop.library): one picked area level.
package com.smarttop.library.bean;

public class City {
    public String name;
}
