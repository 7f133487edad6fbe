package com.elmelor.ui.fragment;

import com.elmelor.exception.BusinessException;
import com.elmelor.net.DKHelperRequestFactory;

class FragmentCMBStepThree$6
  implements Runnable
{
  final FragmentCMBStepThree fragment;

  FragmentCMBStepThree$6(FragmentCMBStepThree paramFragmentCMBStepThree)
  {
    this.fragment = paramFragmentCMBStepThree;
  }

  @Override
  public void run()
  {
    try
    {
      DKHelperRequestFactory.getService().requestCmbStepThree(this.fragment.context, this.fragment.params, new FragmentCMBStepThree$6$1(this));
    }
    catch (BusinessException localBusinessException)
    {
      localBusinessException.printStackTrace();
      // Only BusinessException reaches the fragment's handler; other exceptions leave run().
      this.fragment.handleException(localBusinessException);
    }
    finally
    {
      // The request is over, whatever its outcome
      synchronized (this.fragment.lock)
      {
        // Runs even when an unchecked exception escapes, so the flag never stays set after a
        // failed call.
        this.fragment.isRequesting = false;
      }
    }
  }
}
