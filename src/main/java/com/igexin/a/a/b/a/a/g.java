/*
 * Callback holding its enclosing d: a k result goes to d.access$4100, an e event sends empty
 * message 3 through d's o, and an exception is logged and then triggers d's b().
 */
package com.igexin.a.a.b.a.a;

class g
  implements com.igexin.a.a.b.a.a.a.c
{
  final d a_3;

  g(d outer)
  {
    this.a_3 = outer;
  }

  @Override
  public void a(k k)
  {
    d.access$4100(this.a_3, k);
  }

  @Override
  public void a(com.igexin.a.a.b.e e)
  {
    this.a_3.o.sendEmptyMessage(3);
  }

  @Override
  public void a(Exception e)
  {
    com.igexin.a.a.c.a.b(d.e_2 + "|w ex = " + e.toString());
    this.a_3.b();
  }
}
