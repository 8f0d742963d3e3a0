/* Stand-in for the search-engine library, which no registry serves: who gets a search's result. */
package it.gruppometa.binarysearch;

public interface RicercaListener
{
  void setMostraPrimoRisultato(boolean b);

  void onRicercaResult(int[] result, Ricerca ricerca);
}
